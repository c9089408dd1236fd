package ooo.just.common.platform.recyclerview.decorators

import android.content.dip
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space above the first row and below the last one, so a list doesn't touch its container's
 * edges.
 */
object TopBottomListPaddingDecoration : RecyclerView.ItemDecoration() {

    private const val PADDING_DP = 8

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (position == 0) outRect.top = parent.context.dip(PADDING_DP)
        if (position == state.itemCount - 1) outRect.bottom = parent.context.dip(PADDING_DP)
    }
}
