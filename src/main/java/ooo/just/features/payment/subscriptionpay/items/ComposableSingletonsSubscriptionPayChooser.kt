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
 * callbacks are no-ops, and sapCost is 0.0F in every item in this file.
 */
@Suppress("PrivatePropertyName")
internal val lambda_1320756907: @Composable (() -> Unit) = @Composable {
    SubscriptionPayChooser(
        modifier = Modifier.fillMaxWidth(),
        activeItems = listOf(),
        chooseItems = listOf(),
        onItemClick = {

        },
        onCancelClick = {

        },
        onBuyClick = {

        },
    )
}

/**
 * Nothing is active and there is one Drive offer. isSelected is omitted, so the offer takes
 * ChooserItem's default.
 */
@Suppress("PrivatePropertyName")
internal val lambda_1473603292: @Composable (() -> Unit) = @Composable {
    SubscriptionPayChooser(
        modifier = Modifier.fillMaxWidth(),
        activeItems = listOf(),
        chooseItems = listOf(
            ChooserItem(
                subscriptionsType = SubscriptionsType.Drive,
                title = R.string.one_year,
                price = "4 999",
                currencyType = CurrencyType.Rub,
                scheduleType = ScheduleType.Year,
                sapCost = 0.0F,
            )
        ),
        onItemClick = {

        },
        onCancelClick = {

        },
        onBuyClick = {

        },
    )
}

/**
 * One checked yearly Pro plan is active and one six-month Step plan is offered, so activeItems and
 * chooseItems are both non-empty.
 */
@Suppress("PrivatePropertyName")
internal val lambda_117519041: @Composable (() -> Unit) = @Composable {
    SubscriptionPayChooser(
        modifier = Modifier.fillMaxWidth(),
        activeItems = listOf(
            ChooserItem(
                subscriptionsType = SubscriptionsType.Pro,
                isSelected = true,
                title = R.string.one_year,
                price = "4 999",
                currencyType = CurrencyType.Rub,
                scheduleType = ScheduleType.Year,
                sapCost = 0.0F,
            )
        ),
        chooseItems = listOf(
            ChooserItem(
                subscriptionsType = SubscriptionsType.Step,
                title = R.string.six_month,
                price = "2 999",
                currencyType = CurrencyType.Rub,
                scheduleType = ScheduleType.SixMonth,
                sapCost = 0.0F,
            )
        ),
        onItemClick = {

        },
        onCancelClick = {

        },
        onBuyClick = {

        },
    )
}

/**
 * Three active plans and no offers. The plans mix Rub and Usdt and cover year, six-month and month
 * schedules, and only the first sets isSelected to true.
 */
@Suppress("PrivatePropertyName")
internal val lambda_1758405281: @Composable (() -> Unit) = @Composable {
    SubscriptionPayChooser(
        modifier = Modifier.fillMaxWidth(),
        activeItems = listOf(
            ChooserItem(
                subscriptionsType = SubscriptionsType.Pro,
                isSelected = true,
                title = R.string.one_year,
                price = "4 999",
                currencyType = CurrencyType.Rub,
                scheduleType = ScheduleType.Year,
                sapCost = 0.0F,
            ),
            ChooserItem(
                subscriptionsType = SubscriptionsType.Step,
                title = R.string.six_month,
                price = "2 999",
                currencyType = CurrencyType.Usdt,
                scheduleType = ScheduleType.SixMonth,
                sapCost = 0.0F,
            ),
            ChooserItem(
                subscriptionsType = SubscriptionsType.Fitness,
                title = R.string.one_month,
                price = "999",
                currencyType = CurrencyType.Rub,
                scheduleType = ScheduleType.Month,
                sapCost = 0.0F,
            )
        ),
        chooseItems = listOf(),
        onItemClick = {

        },
        onCancelClick = {

        },
        onBuyClick = {

        },
    )
}

/**
 * A single selected Free entry named by free_period is the only active item, and no offers are
 * listed.
 */
@Suppress("PrivatePropertyName")
internal val lambda_2127856961: @Composable (() -> Unit) = @Composable {
    SubscriptionPayChooser(
        modifier = Modifier.fillMaxWidth(),
        activeItems = listOf(
            ChooserItem(
                subscriptionsType = SubscriptionsType.Free,
                isSelected = true,
                title = R.string.free_period,
                price = "4 999",
                currencyType = CurrencyType.Rub,
                scheduleType = ScheduleType.Year,
                sapCost = 0.0F,
            )
        ),
        chooseItems = listOf(),
        onItemClick = {

        },
        onCancelClick = {

        },
        onBuyClick = {

        },
    )
}
