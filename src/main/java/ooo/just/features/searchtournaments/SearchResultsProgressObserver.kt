/*
 * Adds or removes a trailing ProgressBarItem in the adapter as the loading flag changes, telling
 * the adapter about that one item.
 */
package ooo.just.features.searchtournaments

import androidx.recyclerview.widget.RecyclerView
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.ProgressBarDelegate
import ooo.just.common.platform.recyclerview.items.ProgressBarItem

internal class SearchResultsProgressObserver(
    private val adapter: HeterogeneousAdapter,
    private val recyclerView: RecyclerView
): (Boolean) -> Unit {

    /**
     * ProgressBarDelegate decides from the flag and the current items whether the progress item
     * must be added, removed or left alone.
     */
    override fun invoke(isLoading: Boolean) = if (ProgressBarDelegate.shouldShowProgressItem(isLoading, adapter.items)) {
        adapter.items += ProgressBarItem
        adapter.notifyItemInserted(adapter.items.lastIndex)
        // Scrolls to the newly appended progress item so the user sees it.
        recyclerView.smoothScrollToPosition(adapter.items.lastIndex)
    } else if (ProgressBarDelegate.shouldHideProgressItem(isLoading, adapter.items)) {
        adapter.items -= ProgressBarItem
        // After removal the old last position equals the new size
        adapter.notifyItemRemoved(adapter.items.size)
    } else {
        // Neither case applies, so the list stays as it is.
        Unit
    }
}
