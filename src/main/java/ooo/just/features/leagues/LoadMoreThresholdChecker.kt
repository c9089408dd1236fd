package ooo.just.features.leagues

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.checkLoadingMoreThreshold

// Requests the next page only once scrolling has stopped near the end of the list
internal fun LoadMoreThresholdChecker(recyclerView: RecyclerView) =
    { (scrollState, model): Pair<Int, LeaguesView.ViewModel> ->
        !model.isLoading && !model.areAllDataLoaded && scrollState == RecyclerView.SCROLL_STATE_IDLE &&
                checkLoadingMoreThreshold(recyclerView, model.items.size)
    }
