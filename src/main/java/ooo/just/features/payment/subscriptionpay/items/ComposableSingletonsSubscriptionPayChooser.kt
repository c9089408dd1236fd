package ooo.just.features.payment.subscriptionpay.items

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ooo.just.common.R
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.items.ChooserItem

/**
 * Both lists are empty, so the chooser has no active and no offered subscriptions. All three
 * callbacks are no-ops, and priceForMonth is 0.0F in every item in this file.
 */
@Suppress("PrivatePropertyName")
internal val lambda_1320756907: @Composable (() -> Unit) = @Composable {
    SubscriptionPayChooser(
        modifier = Modifier.fillMaxWidth(),
        activeItem = listOf(),
        items = listOf(),
        selectItem = {

        },
        event = {

        },
        openBottomSheet = {

        },
    )
}

/**
 * Nothing is active and there is one Drive offer. checked is omitted, so the offer takes
 * ChooserItem's default.
 */
@Suppress("PrivatePropertyName")
internal val lambda_1473603292: @Composable (() -> Unit) = @Composable {
    SubscriptionPayChooser(
        modifier = Modifier.fillMaxWidth(),
        activeItem = listOf(),
        items = listOf(
            ChooserItem(
                type = SubscriptionsType.Drive,
                nameRes = R.string.one_year,
                price = "4 999",
                currency = CurrencyType.Rub,
                scheduleType = ScheduleType.Year,
                priceForMonth = 0.0F,
            )
        ),
        selectItem = {

        },
        event = {

        },
        openBottomSheet = {

        },
    )
}

/**
 * One checked yearly Pro plan is active and one six-month Step plan is offered, so activeItem and
 * items are both non-empty.
 */
@Suppress("PrivatePropertyName")
internal val lambda_117519041: @Composable (() -> Unit) = @Composable {
    SubscriptionPayChooser(
        modifier = Modifier.fillMaxWidth(),
        activeItem = listOf(
            ChooserItem(
                type = SubscriptionsType.Pro,
                checked = true,
                nameRes = R.string.one_year,
                price = "4 999",
                currency = CurrencyType.Rub,
                scheduleType = ScheduleType.Year,
                priceForMonth = 0.0F,
            )
        ),
        items = listOf(
            ChooserItem(
                type = SubscriptionsType.Step,
                nameRes = R.string.six_month,
                price = "2 999",
                currency = CurrencyType.Rub,
                scheduleType = ScheduleType.SixMonth,
                priceForMonth = 0.0F,
            )
        ),
        selectItem = {

        },
        event = {

        },
        openBottomSheet = {

        },
    )
}

/**
 * Three active plans and no offers. The plans mix Rub and Usdt and cover year, six-month and month
 * schedules, and only the first sets checked to true.
 */
@Suppress("PrivatePropertyName")
internal val lambda_1758405281: @Composable (() -> Unit) = @Composable {
    SubscriptionPayChooser(
        modifier = Modifier.fillMaxWidth(),
        activeItem = listOf(
            ChooserItem(
                type = SubscriptionsType.Pro,
                checked = true,
                nameRes = R.string.one_year,
                price = "4 999",
                currency = CurrencyType.Rub,
                scheduleType = ScheduleType.Year,
                priceForMonth = 0.0F,
            ),
            ChooserItem(
                type = SubscriptionsType.Step,
                nameRes = R.string.six_month,
                price = "2 999",
                currency = CurrencyType.Usdt,
                scheduleType = ScheduleType.SixMonth,
                priceForMonth = 0.0F,
            ),
            ChooserItem(
                type = SubscriptionsType.Fitness,
                nameRes = R.string.one_month,
                price = "999",
                currency = CurrencyType.Rub,
                scheduleType = ScheduleType.Month,
                priceForMonth = 0.0F,
            )
        ),
        items = listOf(),
        selectItem = {

        },
        event = {

        },
        openBottomSheet = {

        },
    )
}

/**
 * A single checked Free entry named by free_period is the only active item, and no offers are
 * listed.
 */
@Suppress("PrivatePropertyName")
internal val lambda_2127856961: @Composable (() -> Unit) = @Composable {
    SubscriptionPayChooser(
        modifier = Modifier.fillMaxWidth(),
        activeItem = listOf(
            ChooserItem(
                type = SubscriptionsType.Free,
                checked = true,
                nameRes = R.string.free_period,
                price = "4 999",
                currency = CurrencyType.Rub,
                scheduleType = ScheduleType.Year,
                priceForMonth = 0.0F,
            )
        ),
        items = listOf(),
        selectItem = {

        },
        event = {

        },
        openBottomSheet = {

        },
    )
}
