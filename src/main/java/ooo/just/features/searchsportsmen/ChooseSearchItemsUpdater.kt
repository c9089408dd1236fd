/*
 * Pushes the view model's chooseSearchItems into the adapter, then scrolls the list to the
 * selected button.
 */
package ooo.just.features.searchsportsmen

import androidx.recyclerview.widget.RecyclerView
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ButtonSelectedItem

internal class ChooseSearchItemsUpdater(
    private val adapter: HeterogeneousAdapter,
    private val recyclerView: RecyclerView
) : (SearchSportsmenView.ViewModel) -> Unit {

    override fun invoke(state: SearchSportsmenView.ViewModel) {
        adapter.items = state.chooseSearchItems
        // Rebinds every row in place, from position 0 through the new list size.
        adapter.notifyItemRangeChanged(0, adapter.items.size)
        val currentItemIndex = state.chooseSearchItems.indexOfFirst { it is ButtonSelectedItem }
        // Index -1 (no ButtonSelectedItem), 0 and 1 skip scrolling. Index 4 scrolls to position 4.
        if (currentItemIndex > 1) {
            recyclerView.scrollToPosition(currentItemIndex)
        }
    }
}
