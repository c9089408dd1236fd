/*
 * Adds or removes the trailing progress bar row according to a boolean, keeping adapter
 * notifications in step with the list.
 */
package ooo.just.features.searchclubandagency

import androidx.recyclerview.widget.RecyclerView
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.ProgressBarDelegate
import ooo.just.common.platform.recyclerview.items.ProgressBarItem

internal class ProgressItemUpdater(private val adapter: HeterogeneousAdapter,
                                   private val recyclerView: RecyclerView) : (Boolean) -> Unit {

    override fun invoke(b: Boolean) {
        when {
            // On show, the item is appended, its new last index is notified, and the list scrolls
            // there.
            ProgressBarDelegate.shouldShowProgressItem(b, adapter.items) -> {
                adapter.items += ProgressBarItem
                adapter.notifyItemInserted(adapter.items.lastIndex)
                recyclerView.smoothScrollToPosition(adapter.items.lastIndex)
            }
            // If neither delegate check passes, the list is left as it is.
            ProgressBarDelegate.shouldHideProgressItem(b, adapter.items) -> {
                adapter.items -= ProgressBarItem
                // The removed position is taken as the new size; with 5 items, 4 remain and
                // position 4 is reported.
                adapter.notifyItemRemoved(adapter.items.size)
            }
        }
    }
}
