package ooo.just.common.platform.recyclerview.decorators

import android.content.dip
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal list's margin of margin dp before its first item and after its last one.
 */
class EdgeDecorator(private val margin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (position == 0) outRect.left = parent.context.dip(margin)
        if (position == state.itemCount - 1) outRect.right = parent.context.dip(margin)
    }
}
