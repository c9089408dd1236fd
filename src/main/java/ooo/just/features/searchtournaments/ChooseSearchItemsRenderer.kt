/*
 * Renders the search-type choice list from a ViewModel: it replaces the adapter's items, marks the
 * whole range as changed, then may scroll to the selected choice.
 */
package ooo.just.features.searchtournaments

import androidx.recyclerview.widget.RecyclerView
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ButtonSelectedItem
import ooo.just.features.searchtournaments.SearchTournamentsView.ViewModel

internal class ChooseSearchItemsRenderer(
    private val adapter: HeterogeneousAdapter,
    private val recyclerView: RecyclerView,
) : (ViewModel) -> Unit {
    override fun invoke(viewModel: ViewModel) {
        adapter.setItems(viewModel.chooseSearchItems)
        adapter.notifyItemRangeChanged(0, adapter.items.size)

        val selectedSearchPosition = viewModel.chooseSearchItems.indexOfFirst { it is ButtonSelectedItem }

        // Index 0, index 1 and -1 (no ButtonSelectedItem found) skip scrolling, while a selected
        // item at index 4 scrolls the list to 4.
        if (selectedSearchPosition > 1) {
            recyclerView.scrollToPosition(selectedSearchPosition)
        }
    }
}
