package ooo.just.features.payment.subscriptionpay.items

import androidx.compose.runtime.Composable
import ooo.just.common.R
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.items.ChooserItem

/**
 * Unchecked yearly Step item with no discount argument, so ChooserItem's default applies. The
 * empty onClick lambda ignores interactions.
 */
internal val lambda_79908107: @Composable (() -> Unit) = @Composable {
    NotActiveSubItem(
        item = ChooserItem(
            subscriptionsType = SubscriptionsType.Step,
            isSelected = false,
            title = R.string.add_to_favorites,
            price = "price",
            currencyType = CurrencyType.Rub,
            scheduleType = ScheduleType.Year,
            sapCost = 0.0F,
        ),
        onClick = {

        },
    )
}
