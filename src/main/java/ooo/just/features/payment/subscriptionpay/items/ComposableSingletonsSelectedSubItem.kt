package ooo.just.features.payment.subscriptionpay.items

import androidx.compose.runtime.Composable
import ooo.just.common.R
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.items.ChooserItem

/**
 * Checked yearly Pro item in Usdt, with a "- 20%" label and discountPrice "200" alongside price
 * "180".
 */
@Suppress("PrivatePropertyName")
internal val lambda_656580763: @Composable (() -> Unit) = @Composable {
    SelectedSubItem(
        item = ChooserItem(
            type = SubscriptionsType.Pro,
            checked = true,
            nameRes = R.string.add_to_favorites,
            price = "180",
            currency = CurrencyType.Usdt,
            discount = "- 20%",
            scheduleType = ScheduleType.Year,
            priceForMonth = 0.0F,
            discountPrice = "200",
        ),
        event = {

        },
    )
}

/**
 * Same item as the one above except the currency is Rub, so currency is the only input that
 * differs between them.
 */
@Suppress("PrivatePropertyName")
internal val lambda_1642654587: @Composable (() -> Unit) = @Composable {
    SelectedSubItem(
        item = ChooserItem(
            type = SubscriptionsType.Pro,
            checked = true,
            nameRes = R.string.add_to_favorites,
            price = "180",
            currency = CurrencyType.Rub,
            discount = "- 20%",
            scheduleType = ScheduleType.Year,
            priceForMonth = 0.0F,
            discountPrice = "200",
        ),
        event = {

        },
    )
}

/**
 * Unchecked Sap item with discountPrice "25" but no discount label, so discount takes
 * ChooserItem's default.
 */
@Suppress("PrivatePropertyName")
internal val lambda_2110659998: @Composable (() -> Unit) = @Composable {
    SelectedSubItem(
        item = ChooserItem(
            type = SubscriptionsType.Pro,
            checked = false,
            nameRes = R.string.add_to_favorites,
            price = "20",
            currency = CurrencyType.Sap,
            scheduleType = ScheduleType.Year,
            priceForMonth = 0.0F,
            discountPrice = "25",
        ),
        event = {

        },
    )
}
