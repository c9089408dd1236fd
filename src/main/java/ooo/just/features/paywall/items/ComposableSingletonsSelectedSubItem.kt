package ooo.just.features.paywall.items

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ooo.just.common.R
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.items.ChooserItem

object ComposableSingletonsSelectedSubItemKt {
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-283463151`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -283463151,
            false,
            @Composable {
                // This item has null in the sixth position and "25" in the seventh, the reverse of
                // the second lambda's item, and it uses the Sap currency instead of Rub.
                val item =
                    ChooserItem(
                        SubscriptionsType.Pro,
                        false,
                        R.string.add_to_favorites,
                        "20",
                        CurrencyType.Sap,
                        null,
                        "25",
                        ScheduleType.Year,
                        0f,
                    )
                SelectedSubItem(item) {}
            },
        ) as (Composer, Int) -> Unit

    /**
     * Each lambda gets its own key, matching its field name, so the two instances stay distinct.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-1202647766`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1202647766,
            false,
            @Composable {
                val item =
                    ChooserItem(
                        SubscriptionsType.Pro,
                        true,
                        R.string.add_to_favorites,
                        "180",
                        CurrencyType.Rub,
                        "Discount 20%",
                        null,
                        ScheduleType.Year,
                        0f,
                    )
                // The padding is asymmetric, with 16 dp at the start edge and 8 dp at the end
                // edge. These swap physical sides in right-to-left layouts.
                val modifier = Modifier.padding(start = 16.dp, end = 8.dp)
                SelectedSubItem(item, modifier) {}
            },
        ) as (Composer, Int) -> Unit
}
