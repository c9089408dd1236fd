/*
 * Keeps a trailing progress item in the adapter in step with the loading-more flag.
 * ProgressBarDelegate decides from the flag and the current items whether to add or remove it. The
 * adapter is notified of each change, and when neither case applies nothing happens.
 */
package ooo.just.features.searchvacancy

import androidx.recyclerview.widget.RecyclerView
import kotlin.Unit
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.ProgressBarDelegate
import ooo.just.common.platform.recyclerview.items.ProgressBarItem

internal class ProgressItemToggler(
        private val adapter: HeterogeneousAdapter,
        private val recyclerView: RecyclerView
) : (Boolean) -> Unit {
    override fun invoke(isLoadingMore: Boolean) {
        when {
            ProgressBarDelegate.shouldShowProgressItem(isLoadingMore, adapter.items) -> {
                adapter.items += ProgressBarItem
                adapter.notifyItemInserted(adapter.items.lastIndex)
                // Scrolls to the new last position so the progress item just appended comes into
                // view.
                recyclerView.smoothScrollToPosition(adapter.items.lastIndex)
            }
            ProgressBarDelegate.shouldHideProgressItem(isLoadingMore, adapter.items) -> {
                adapter.items -= ProgressBarItem
                // After removal, size equals the index the progress item had when it sat last,
                // e.g. 6 items with it at index 5 leave size 5.
                adapter.notifyItemRemoved(adapter.items.size)
            }
        }
    }
}
