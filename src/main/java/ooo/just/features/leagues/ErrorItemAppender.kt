/*
 * Appends an error row and scrolls to it once a load-more request has failed.
 */
package ooo.just.features.leagues

import androidx.recyclerview.widget.RecyclerView
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ErrorItem

internal fun ErrorItemAppender(adapter: HeterogeneousAdapter, recyclerView: RecyclerView) = { model: LeaguesView.ViewModel ->
    if (!model.isLoadingMore && model.isLoadingMoreError) {
        adapter.accept(adapter.items + ErrorItem)
        adapter.notifyItemInserted(adapter.items.size - 1)
        recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
    }
}
