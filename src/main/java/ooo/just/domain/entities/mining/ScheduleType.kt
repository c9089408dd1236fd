/*
 * Lists the schedule periods a purchase can carry, each bound to one string constant used as both
 * its Moshi JSON name and its toString result, so parsed and printed forms match.
 */
package ooo.just.domain.entities.mining

import com.squareup.moshi.Json

enum class ScheduleType {
    @Json(name = DAY)
    Day,
    @Json(name = TWO_DAYS)
    TwoDays,
    @Json(name = THREE_DAYS)
    ThreeDays,
    @Json(name = WEEK)
    Week,
    @Json(name = MONTH)
    Month,
    @Json(name = THREE_MONTH)
    TheeMonth,
    @Json(name = SIX_MONTH)
    SixMonth,
    @Json(name = YEAR)
    Year;

    override fun toString() = when (this) {
        Day -> DAY
        TwoDays -> TWO_DAYS
        ThreeDays -> THREE_DAYS
        Week -> WEEK
        Month -> MONTH
        TheeMonth -> THREE_MONTH
        SixMonth -> SIX_MONTH
        Year -> YEAR
    }

    private companion object {
        const val DAY = "each_day"
        const val TWO_DAYS = "each_2days"
        const val THREE_DAYS = "each_3days"
        const val WEEK = "each_week"
        const val MONTH = "each_month"
        const val THREE_MONTH = "each_three_month"
        const val SIX_MONTH = "each_half_year"
        const val YEAR = "each_year"
    }
}
