/*
 * Decides whether more search results should be requested, joining the view model's loading flags
 * with a threshold check on the RecyclerView.
 */
package ooo.just.features.searchtournaments

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.checkLoadingMoreThreshold

internal class SearchResultsLoadMoreTrigger(
    private val recyclerView: RecyclerView
) : (Pair<Int, SearchTournamentsView.ViewModel>) -> Boolean {

    /**
     * True only when nothing is loading, not all data is loaded, the pair's Int is 0 and
     * checkLoadingMoreThreshold passes for the item count; the RecyclerView is queried last.
     */
    override fun invoke(screen: Pair<Int, SearchTournamentsView.ViewModel>) = screen.second.let { viewModel ->
        !viewModel.isLoading &&
        !viewModel.areAllDataLoaded &&
        screen.first == 0 &&
        recyclerView.checkLoadingMoreThreshold(viewModel.items.size)
    }
}
