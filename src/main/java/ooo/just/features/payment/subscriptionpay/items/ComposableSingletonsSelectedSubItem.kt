/*
 * Builds three fixed SelectedSubItem calls from hard-coded ChooserItem values, each inside its own
 * parameterless composable lambda. The lambdas share no state, and each passes an empty onClick,
 * so taps do nothing. All three keep the Pro type, a yearly schedule, the add_to_favorites title
 * and a sapCost of 0.0F. They differ only in selection, currency, price, discount and sail.
 */
package ooo.just.features.payment.subscriptionpay.items

import androidx.compose.runtime.Composable
import ooo.just.common.R
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.items.ChooserItem

/**
 * Checked yearly Pro item in Usdt, with a "- 20%" label and sail "200" alongside price
 * "180".
 */
@Suppress("PrivatePropertyName")
internal val lambda_656580763: @Composable (() -> Unit) = @Composable {
    SelectedSubItem(
        item = ChooserItem(
            subscriptionsType = SubscriptionsType.Pro,
            isSelected = true,
            title = R.string.add_to_favorites,
            price = "180",
            currencyType = CurrencyType.Usdt,
            discount = "- 20%",
            scheduleType = ScheduleType.Year,
            sapCost = 0.0F,
            sail = "200",
        ),
        onClick = {

        },
    )
}

/**
 * Matches the Usdt lambda above in every argument except currencyType, which is Rub here, so the
 * two differ only in currency.
 */
@Suppress("PrivatePropertyName")
internal val lambda_1642654587: @Composable (() -> Unit) = @Composable {
    SelectedSubItem(
        item = ChooserItem(
            subscriptionsType = SubscriptionsType.Pro,
            isSelected = true,
            title = R.string.add_to_favorites,
            price = "180",
            currencyType = CurrencyType.Rub,
            discount = "- 20%",
            scheduleType = ScheduleType.Year,
            sapCost = 0.0F,
            sail = "200",
        ),
        onClick = {

        },
    )
}

/**
 * Unchecked Sap item with sail "25" but no discount label, so discount takes
 * ChooserItem's default.
 */
@Suppress("PrivatePropertyName")
internal val lambda_2110659998: @Composable (() -> Unit) = @Composable {
    // subscriptionsType stays Pro, and Sap enters only through currencyType, with price "20"
    // against sail "25".
    SelectedSubItem(
        item = ChooserItem(
            subscriptionsType = SubscriptionsType.Pro,
            isSelected = false,
            title = R.string.add_to_favorites,
            price = "20",
            currencyType = CurrencyType.Sap,
            scheduleType = ScheduleType.Year,
            sapCost = 0.0F,
            sail = "25",
        ),
        onClick = {

        },
    )
}
