/*
 * Keeps a trailing progress-bar row in the results list in step with a loading flag.
 */
package ooo.just.features.searchsportsmen

import androidx.recyclerview.widget.RecyclerView
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.ProgressBarDelegate
import ooo.just.common.platform.recyclerview.items.ProgressBarItem

class SearchResultsProgressObserver(
        private val adapter: HeterogeneousAdapter,
        private val recyclerView: RecyclerView
) : (Boolean) -> Unit {

    override fun invoke(isLoading: Boolean) {
        // At most one branch runs, and when neither ProgressBarDelegate check passes the list is
        // left unchanged.
        when {
            ProgressBarDelegate.shouldShowProgressItem(isLoading, adapter.items) -> {
                adapter.items += ProgressBarItem
                // The row was just appended, so lastIndex is its position, and the list then
                // scrolls to show it.
                adapter.notifyItemInserted(adapter.items.lastIndex)
                recyclerView.smoothScrollToPosition(adapter.items.lastIndex)
            }
            ProgressBarDelegate.shouldHideProgressItem(isLoading, adapter.items) -> {
                adapter.items -= ProgressBarItem
                // Once the row is removed, the new size equals the index it held if it was last,
                // as the insert branch placed it.
                adapter.notifyItemRemoved(adapter.items.size)
            }
        }
    }

}
