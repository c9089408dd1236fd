/*
 * Layout listener that, whenever the view's bottom edge moves up, schedules a smooth scroll of the
 * RecyclerView to position 0 after 100 ms.
 */
package ooo.just.features.singlechat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class ScrollOnLayoutShrink(
    private val view: RecyclerView
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (bottom < oldBottom)
            // The scroll is posted to the view's message queue and runs only after the current
            // layout callback has returned.
            this.view.postDelayed(SmoothScrollToTop(this.view),100L)
    }
}
