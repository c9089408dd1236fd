/*
 * Keeps composable lambdas as singletons. One renders PayWallView.ShowContent with a sample
 * ViewModel: two tabs with Sportsman selected, a list of feature lists (a label and six icon-text
 * rows, then an empty list), an empty list, one ChooserItem priced "15 $" on a monthly schedule,
 * then null and false. The other lambda draws nothing.
 */
package ooo.just.features.paywall

import androidx.compose.runtime.Composable
import ooo.just.common.R
import ooo.just.composeui.items.IconTextItem
import ooo.just.composeui.items.LabelItem
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.items.ChooserItem
import ooo.just.domain.items.ComposeItem
import ooo.just.features.paywall.items.TabItem

/**
 * Each lambda is a val of an object, so it is built once when the object is first used and then
 * shared by every caller.
 */
internal object ComposableSingletonsPayWallViewKt {

    // Preview content of the paywall with sample data
    internal val `lambda$-237013618`: @Composable () -> Unit = {
        PayWallView().ShowContent(
            PayWallView.ViewModel(
                listOf<TabItem>(TabItem.Sportsman, TabItem.Teams),
                TabItem.Sportsman,
                listOf(
                    listOf<ComposeItem>(
                        LabelItem,
                        IconTextItem(R.drawable.ic_twig_white, R.string.feature_sportsmen_mining),
                        IconTextItem(R.drawable.ic_x3, R.string.feature_x3),
                        IconTextItem(R.drawable.ic_pro, R.string.feature_sportsmen_search),
                        IconTextItem(R.drawable.ic_chat, R.string.feature_sportsmen_communicate),
                        IconTextItem(R.drawable.ic_top, R.string.feature_sportsmen_top_search),
                        IconTextItem(R.drawable.ic_cup_big, R.string.feature_free_tournament)
                    ),
                    emptyList()
                ),
                emptyList(),
                listOf(
                    ChooserItem(
                        SubscriptionsType.Step,
                        false,
                        R.string.subscribers,
                        "15 $",
                        CurrencyType.Rub,
                        null,
                        null,
                        ScheduleType.Month,
                        0.0F
                    )
                ),
                null,
                false
            )
        )
    }

    /**
     * Empty composable that emits no UI when it is invoked.
     */
    internal val `lambda$939132587`: @Composable () -> Unit = {}
}
