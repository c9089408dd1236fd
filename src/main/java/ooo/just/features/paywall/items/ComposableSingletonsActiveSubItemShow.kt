/*
 * Holds one shared composable lambda that renders ActiveSubItemShow for a ChooserItem built from
 * fixed literals, with an empty trailing callback. Because the holder is a singleton object, the
 * lambda is created once and every reader of the field gets the same instance.
 */
package ooo.just.features.paywall.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import ooo.just.common.R
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.items.ChooserItem

object ComposableSingletonsActiveSubItemShowKt {
    /**
     * composableLambdaInstance returns its own lambda type, so the cast to (Composer, Int) -> Unit
     * is unchecked. The first argument is the lambda's key and matches the number in the field
     * name.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$597283498`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            597283498,
            false,
            @Composable {
                val item =
                    ChooserItem(
                        SubscriptionsType.Pro,
                        true,
                        R.string.add_to_favorites,
                        "180$",
                        CurrencyType.Rub,
                        "Discount 20%",
                        null,
                        ScheduleType.Year,
                        0f,
                    )
                ActiveSubItemShow(item) {}
            },
        ) as (Composer, Int) -> Unit
}
