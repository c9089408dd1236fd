/*
 * Shows or hides a loading row by adding or removing ProgressBarItem in the adapter's list and
 * notifying the adapter; after adding, it also scrolls to the new row. It acts only when the
 * adapter's items are a MutableList, and otherwise does nothing.
 */
package ooo.just.features.singlechat

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

import ooo.just.domain.entities.Item
import ooo.just.features.singlechat.adapterdelegates.ProgressBarItem

class ProgressBarToggler(
    private val adapter: ListDelegationAdapter<List<Item>>,
    private val view: RecyclerView
) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        when (isLoading) {
            true -> (adapter.items as? MutableList<Item>)?.apply {
                add(ProgressBarItem)
                // The bar was appended, so lastIndex is its position: 5 items before the add give
                // index 5.
                adapter.notifyItemInserted(lastIndex)
                view.smoothScrollToPosition(lastIndex)
            }
            false -> (adapter.items as? MutableList<Item>)?.apply {
                // After removal, size equals the removed item's old index only when the bar was
                // last; for example, 6 items with the bar at 5 leave size 5.
                if (remove(ProgressBarItem)) adapter.notifyItemRemoved(size)
            }
        }
    }
}
