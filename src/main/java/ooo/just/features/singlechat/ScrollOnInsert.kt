/*
 * Adapter observer that jumps to newly inserted items when nothing is fully visible, or when the
 * insertion starts just past the last fully visible item.
 */
package ooo.just.features.singlechat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollOnInsert(
    private val view: RecyclerView
) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        val last =
                (view.layoutManager as LinearLayoutManager)
                    .findLastCompletelyVisibleItemPosition()
        // Because && binds tighter than ||, inserting 1 item at position 7 while item 6 is the
        // last fully visible one scrolls to 7.
        if ((last == -1 || positionStart >= itemCount - 1 && last == positionStart - 1))
            view.scrollToPosition(positionStart)
    }
}
