/*
 * Puts the model's choose-search items into the adapter, refreshes them, then scrolls to the first
 * ButtonSelectedItem if it lies past row 1.
 */
package ooo.just.features.searchvacancy

import androidx.recyclerview.widget.RecyclerView

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ButtonSelectedItem

internal class SearchResultsUpdater(
    private val adapter: HeterogeneousAdapter,
    private val recyclerView: RecyclerView
) : (SearchVacancyView.ViewModel) -> Unit {
    override fun invoke(model: SearchVacancyView.ViewModel) {
        adapter.items = model.chooseSearchItems
        adapter.notifyItemRangeChanged(0, adapter.items.size)

        val buttonFindPosition = model.chooseSearchItems.indexOfFirst { it is ButtonSelectedItem }

        // indexOfFirst gives -1 when no button exists; positions -1, 0 and 1 skip scrolling, while
        // 4 scrolls to row 4.
        if (buttonFindPosition <= 1) return

        recyclerView.scrollToPosition(buttonFindPosition)
    }
}
