/*
 * Gates load-more requests: a pair of an Int and a view model passes only when no loading runs,
 * data remains, and the list nears its end.
 */
package ooo.just.features.searchsportsmen

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.checkLoadingMoreThreshold

class LoadMoreThresholdFilter(
        private val recyclerView: RecyclerView
) : (Pair<Int, SearchSportsmenView.ViewModel>) -> Boolean {

    /**
     * The Int must be 0, and the item count goes to checkLoadingMoreThreshold, which is called
     * only after the cheaper flag checks pass.
     */
    override fun invoke(pair: Pair<Int, SearchSportsmenView.ViewModel>): Boolean {
        val (_, model) = pair
        return !model.isLoading
                && !model.isLoadingMore
                && !model.areAllDataLoaded
                && pair.first == 0
                && recyclerView.checkLoadingMoreThreshold(model.items.size)
    }
}
