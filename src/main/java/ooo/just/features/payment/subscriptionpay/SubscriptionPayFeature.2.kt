package ooo.just.features.payment.subscriptionpay

import ooo.just.common.R
import ooo.just.domain.entities.mining.ScheduleType

// An empty value or "0" means there is no discount
private fun String.getDiscount() = if (isEmpty() || this == "0") null else this

/**
 * Maps each schedule to its title string resource; the when is exhaustive, so a new ScheduleType
 * without a branch fails to compile.
 */
private fun ScheduleType.toTitle() = when (this) {
    ScheduleType.Day -> R.string.day
    ScheduleType.TwoDays -> R.string.two_days
    ScheduleType.ThreeDays -> R.string.three_days
    ScheduleType.Week -> R.string.week
    ScheduleType.Month -> R.string.one_month
    ScheduleType.TheeMonth -> R.string.three_month
    ScheduleType.SixMonth -> R.string.six_month
    ScheduleType.Year -> R.string.one_year
}
