/*
 * Pushes a view model's search type items into the adapter and scrolls to the selected button item
 * when it lies beyond position 1.
 */
package ooo.just.features.searchclubandagency

import androidx.recyclerview.widget.RecyclerView

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ButtonSelectedItem

internal class SearchItemsAdapterUpdater(
    private val adapter: HeterogeneousAdapter,
    private val recyclerView: RecyclerView
) : (SearchClubAndAgencyView.ViewModel) -> Unit {
    override fun invoke(model: SearchClubAndAgencyView.ViewModel) {
        adapter.items = model.chooseSearchItems
        // Reports every position of the new list as changed rather than inserted or removed,
        // covering the new item count.
        adapter.notifyItemRangeChanged(0, adapter.items.size)
        // Index 0 or 1 causes no scroll, nor does -1 when no ButtonSelectedItem exists; an index
        // of 4 scrolls to position 4.
        model.chooseSearchItems.indexOfFirst { it is ButtonSelectedItem }
            .takeIf { it > 1 }
            ?.let { recyclerView.scrollToPosition(it) }
    }
}
