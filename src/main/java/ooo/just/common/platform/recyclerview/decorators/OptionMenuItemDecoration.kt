package ooo.just.common.platform.recyclerview.decorators

import android.content.dip
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of an options menu: indented from both sides, with space above the first and below the
 * last.
 */
object OptionMenuItemDecoration : RecyclerView.ItemDecoration() {

    private const val HORIZONTAL_DP = 16
    private const val VERTICAL_DP = 8

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val context = parent.context
        outRect.left = context.dip(HORIZONTAL_DP)
        outRect.right = context.dip(HORIZONTAL_DP)
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (position == 0) outRect.top = context.dip(VERTICAL_DP)
        if (position == state.itemCount - 1) outRect.bottom = context.dip(VERTICAL_DP)
    }
}
