package ooo.just.common.platform.recyclerview.decorators

import android.content.dip
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list's rows indented by horizontalPadding dp on both sides and verticalPadding dp apart, with
 * the same space above the first row and below the last.
 */
class CommonListPaddingDecoration(
    private val horizontalPadding: Int = 0,
    private val verticalPadding: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val context = parent.context
        outRect.left = context.dip(horizontalPadding)
        outRect.right = context.dip(horizontalPadding)
        outRect.bottom = context.dip(verticalPadding)
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = context.dip(verticalPadding)
    }
}
