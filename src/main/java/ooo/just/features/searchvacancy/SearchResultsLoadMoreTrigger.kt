/*
 * Decides whether to request the next page of results, given a pair of a position and the current
 * view state.
 */
package ooo.just.features.searchvacancy

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.checkLoadingMoreThreshold

class SearchResultsLoadMoreTrigger(
    private val recyclerView: RecyclerView
) : (Pair<Int, SearchVacancyView.ViewModel>) -> Boolean {

    override fun invoke(data: Pair<Int, SearchVacancyView.ViewModel>): Boolean {
        val lastVisibleItemPosition = data.first
        val currentViewState = data.second
        // All four must hold: no load is running, more data remains, the paired position equals 0,
        // and the recycler view's threshold check passes for the current item count.
        return currentViewState.isLoading.not()
            && currentViewState.areAllDataLoaded.not()
            && lastVisibleItemPosition == 0
            && recyclerView.checkLoadingMoreThreshold(currentViewState.items.size)
    }
}
