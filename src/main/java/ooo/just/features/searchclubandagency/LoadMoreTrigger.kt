/*
 * Decides, from a position paired with a view model state, whether another page of search results
 * should be requested.
 */
package ooo.just.features.searchclubandagency

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.checkLoadingMoreThreshold

/**
 * @return true to trigger loading more search results
 */
internal class LoadMoreTrigger(
        private val recyclerView: RecyclerView): ((Pair<Int, SearchClubAndAgencyView.ViewModel>) -> Boolean) {

    override operator fun invoke(pair: Pair<Int, SearchClubAndAgencyView.ViewModel>): Boolean {
        val firstItemPosition = pair.first
        val model = pair.second
        // All four checks must hold: nothing is loading, more data remains, the paired position is
        // 0, and the RecyclerView threshold check passes for the current item count.
        return !model.isLoading && !model.areAllDataLoaded &&
                firstItemPosition == 0 && recyclerView.checkLoadingMoreThreshold(model.items.size)
    }
}
