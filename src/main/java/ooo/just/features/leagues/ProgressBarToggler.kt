/*
 * Adds a trailing progress row and scrolls to it when loading starts, and removes that row when
 * loading stops. The checks on the last item make repeated calls with the same flag do nothing, so
 * progress rows never stack.
 */
package ooo.just.features.leagues

import androidx.recyclerview.widget.RecyclerView
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ProgressBarItem

internal fun ProgressBarToggler(adapter: HeterogeneousAdapter, recyclerView: RecyclerView) = { loading: Boolean ->
    if (loading && adapter.items.lastOrNull() !is ProgressBarItem) {
        adapter.accept(adapter.items + ProgressBarItem)
        adapter.notifyItemInserted(adapter.items.size - 1)
        recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
    } else if (!loading && adapter.items.lastOrNull() is ProgressBarItem) {
        adapter.accept(adapter.items.dropLast(1))
        // After dropping, the size equals the removed row's old index: for example, 5 rows shrink
        // to 4, so row 4 is reported removed.
        adapter.notifyItemRemoved(adapter.items.size)
    }
}
