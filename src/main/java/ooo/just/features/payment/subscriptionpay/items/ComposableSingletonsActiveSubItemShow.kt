package ooo.just.features.payment.subscriptionpay.items

import androidx.compose.runtime.Composable
import ooo.just.common.R
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.items.ChooserItem

/**
 * Fixed ActiveSubItemShow input: a checked yearly Pro item with a discount label. The onClick lambda
 * is empty, so interactions have no effect.
 */
internal val lambda_1172931397: @Composable (() -> Unit) = @Composable {
    ActiveSubItemShow(
        item = ChooserItem(
            subscriptionsType = SubscriptionsType.Pro,
            isSelected = true,
            title = R.string.add_to_favorites,
            price = "180$",
            currencyType = CurrencyType.Rub,
            discount = "Discount 20%",
            scheduleType = ScheduleType.Year,
            sapCost = 0.0F,
        ),
        onClick = {

        },
    )
}
