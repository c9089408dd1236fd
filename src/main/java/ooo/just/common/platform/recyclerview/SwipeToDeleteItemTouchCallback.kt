/*
 * Handles left swipes on RecyclerView rows. It publishes the swiped row's adapter position to
 * subscribers and paints a colored background with a tinted delete icon behind the row while it
 * slides. ItemTouchHelper calls onChildDraw on every frame of the gesture and calls onSwiped once
 * the swipe completes. The drawables are built lazily on the first draw that has a valid position.
 * onSwiped pushes positions into a relay, and subscribe hands observers straight to that relay.
 */
package ooo.just.common.platform.recyclerview

import android.content.Context
import android.content.dip
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.ObservableSource
import io.reactivex.Observer

import ooo.just.common.R

/**
 * The zero drag flags turn reordering off, and ItemTouchHelper.LEFT makes a right-to-left swipe
 * the only gesture.
 */
class SwipeToDeleteItemTouchCallback(
    private val context: Context
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT), ObservableSource<Int> {
    /**
     * Guards setup so the drawables and margin are built once, on the first draw, rather than in
     * the constructor.
     */
    private var initiated: Boolean = false

    private var backgroundDrawable: Drawable? = null
    private var iconDrawable: Drawable? = null

    private var iconMargin = 0

    /**
     * A PublishRelay gives observers only the positions swiped after they subscribe, and it never
     * sends an error or completion.
     */
    private val swipe: PublishRelay<Int> = PublishRelay.create()

    private fun setup() {
        backgroundDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.pale_red))
        iconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_delete_black)
        iconDrawable?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, R.color.white),
            PorterDuff.Mode.SRC_ATOP
        )
        // Converts 16 dp to pixels for this context's density, so the margin is 48 px at density
        // 3.
        iconMargin = context.dip(16)

        initiated = true
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Observers receive the position in the adapter that bound this holder, not the overall
        // layout position.
        swipe.accept(viewHolder.bindingAdapterPosition)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView

        val swipedPosition = viewHolder.bindingAdapterPosition

        // Holders with no bound position get nothing drawn, and super.onChildDraw is skipped as
        // well, so the row is not translated on that frame.
        if (swipedPosition == RecyclerView.NO_POSITION) {
            return
        }

        if (!initiated) {
            setup()
        }

        backgroundDrawable?.apply {
            // dX is negative for a left swipe, so the left edge trails the row. With right 1080
            // and dX -300, the red area spans 780 to 1080 and widens as the row slides.
            setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            draw(canvas)
        }

        iconDrawable?.apply {
            val itemHeight = itemView.bottom - itemView.top
            val intrinsicWidth = intrinsicWidth
            val intrinsicHeight = intrinsicHeight

            // The icon is pinned to the row's right edge minus the margin, regardless of dX, so
            // the sliding row uncovers it. With right 1080, margin 48 and width 72, it spans 960
            // to 1032.
            val iconLeft = itemView.right - iconMargin - intrinsicWidth
            val iconRight = itemView.right - iconMargin
            // Centers the icon vertically. With top 200, row height 150 and icon height 72, (150 -
            // 72) / 2 = 39, so the icon covers 239 to 311.
            val iconTop = (itemHeight - intrinsicHeight) / 2 + itemView.top
            val iconBottom = iconTop + intrinsicHeight

            setBounds(iconLeft, iconTop, iconRight, iconBottom)

            draw(canvas)
        }

        // Runs after the background and icon are drawn, so the row translated by dX is painted
        // over them.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun subscribe(observer: Observer<in Int>) {
        swipe.subscribe(observer)
    }
}
