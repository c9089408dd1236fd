/*
 * Renders one wallet list row by position. The class keeps the item list and the view, and its
 * invoke runs inside a lazy list's item builder with that item scope and index. History entries
 * become padded history rows, and the banner becomes a promo whose tap asks the view to open
 * support.
 */
package ooo.just.features.wallet

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ooo.just.composeui.items.BannerItem
import ooo.just.composeui.items.HistoryItem
import ooo.just.domain.items.ComposeItem
import ooo.just.features.wallet.items.BannerPromo
import ooo.just.features.wallet.items.ItemOfHistory

class WalletItemContent(
    private val items: List<ComposeItem>,
    private val view: WalletView
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int): Unit = with(scope) {
        // Throws if index is outside items, so callers must pass an index below items.size.
        val item = items[index]
        // An item that matches neither branch renders nothing; the banner is matched by equality,
        // not by type.
        when {
            item is HistoryItem -> ItemOfHistory(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 5.dp,
                    end = 16.dp,
                    bottom = 5.dp
                ),
                item = item,
                onClick = {}
            )
            item == BannerItem -> BannerPromo { view.openSupport() }
        }
    }
}
