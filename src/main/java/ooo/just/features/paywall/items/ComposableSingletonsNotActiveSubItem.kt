package ooo.just.features.paywall.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import ooo.just.common.R
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.items.ChooserItem

object ComposableSingletonsNotActiveSubItemKt {
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-921144004`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -921144004,
            false,
            @Composable {
                // This item differs from the active-item singleton in three ways. It passes false
                // as its second argument, the plain string "price", and null in both nullable text
                // positions, so the view is shown with none of those values.
                val item =
                    ChooserItem(
                        SubscriptionsType.Pro,
                        false,
                        R.string.one_year,
                        "price",
                        CurrencyType.Rub,
                        null,
                        null,
                        ScheduleType.Year,
                        0f,
                    )

                NotActiveSubItem(item) {}
            },
        ) as (Composer, Int) -> Unit
}
