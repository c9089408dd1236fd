/*
 * Decides whether a scroll should trigger loading another page: only when no page is loading, more
 * data remains, the Int paired with the state is 0, and checkLoadingMoreThreshold passes for the
 * current item count.
 */
package ooo.just.features.chooseclub

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.checkLoadingMoreThreshold

internal class RecyclerClubsLoadMoreThreshold(
        private val recyclerView: RecyclerView
) : (Pair<Int, ChooseClubView.ViewModel>) -> Boolean {

    override fun invoke(queryStatePair: Pair<Int, ChooseClubView.ViewModel>): Boolean {
        val (dy, state) = queryStatePair
        return !state.isLoadingMore && !state.areAllDataLoaded && dy == 0 &&
                recyclerView.checkLoadingMoreThreshold(state.items.size)
    }
}
