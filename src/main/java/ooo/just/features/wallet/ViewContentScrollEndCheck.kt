/*
 * When the list is scrolled to its end, asks the wallet view to load more history, unless a load
 * is already running or fewer items than the limit are loaded.
 */
package ooo.just.features.wallet

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import ooo.just.composeui.extension.isScrolledToTheEnd
import ooo.just.composeui.extension.lastItemIndex

class ViewContentScrollEndCheck(
    private val listState: LazyListState,
    private val viewModel: WalletView.ViewModel,
    private val walletView: WalletView
) {
    fun run() {
        if (listState.isScrolledToTheEnd() && listState.lastItemIndex() != 0) {
            Log.d("ListState", "End scrolled!")
            // With limit 20, fifteen loaded items send no request, while twenty do.
            if (!viewModel.isMoreLoading &&
                viewModel.historyItems.size >= viewModel.limit) {
                walletView.uiEvents.accept(WalletView.UiEvent.LoadMoreRequested)
            }
        }
    }
}
