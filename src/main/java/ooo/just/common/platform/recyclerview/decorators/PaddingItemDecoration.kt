package ooo.just.common.platform.recyclerview.decorators

import android.content.dip
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pads every row by the given dp on each side, in setPadding's order: left, top, right, bottom.
 * Subclasses that pad some rows differently read the paddings back.
 */
open class PaddingItemDecoration(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0
) : RecyclerView.ItemDecoration() {

    protected val leftPadding = left
    protected val topPadding = top
    protected val rightPadding = right
    protected val bottomPadding = bottom

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val context = parent.context
        outRect.set(context.dip(leftPadding), context.dip(topPadding), context.dip(rightPadding), context.dip(bottomPadding))
    }
}
