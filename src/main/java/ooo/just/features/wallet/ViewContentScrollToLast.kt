/*
 * While more items are loading and the loaded count has reached the limit, animates the list to
 * its last item; a null last index skips the scroll.
 */
package ooo.just.features.wallet

import androidx.compose.foundation.lazy.LazyListState
import ooo.just.composeui.extension.lastItemIndex

class ViewContentScrollToLast(
    private val viewModel: WalletView.ViewModel,
    private val listState: LazyListState
) {
    suspend fun run() {
        if (viewModel.isMoreLoading &&
            viewModel.historyItems.size >= viewModel.limit) {
            listState.lastItemIndex()?.run { listState.animateScrollToItem(this) }
        }
    }
}
