/*
 * Keeps one trailing ProgressBarItem in a HeterogeneousAdapter in step with a loading-more flag,
 * notifying the adapter of the exact row that changed.
 */
package ooo.just.features.chooseclub

import androidx.recyclerview.widget.RecyclerView

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ProgressBarItem

internal class RecyclerClubsLoadMoreProgress(
        private val adapter: HeterogeneousAdapter,
        private val recyclerView: RecyclerView
) : (Boolean) -> Unit {

    // Appends a progress item while more clubs are loading and removes it once loading stops
    override fun invoke(isLoadingMore: Boolean) {
        // The last-item check makes repeated true values idempotent, so the spinner is added only
        // once.
        if (isLoadingMore && adapter.items.lastOrNull() !is ProgressBarItem) {
            adapter.accept(adapter.items + ProgressBarItem)
            // With 10 clubs plus the appended spinner, the inserted position is 10, and the list
            // scrolls there to show it.
            adapter.notifyItemInserted(adapter.items.size - 1)
            recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
        } else if (!isLoadingMore && adapter.items.lastOrNull() is ProgressBarItem) {
            adapter.accept(adapter.items.dropLast(1))
            // After the last row is dropped, the new size equals the removed row's old index, so
            // 11 rows become 10 and position 10 is reported removed.
            adapter.notifyItemRemoved(adapter.items.size)
        }
    }
}
