/*
 * Runnable that smoothly scrolls the wrapped RecyclerView to position 0 when it runs.
 */
package ooo.just.features.singlechat

import androidx.recyclerview.widget.RecyclerView

internal class SmoothScrollToTop(
    private val view: RecyclerView
) : Runnable {
    override fun run() {
        view.smoothScrollToPosition(0)
    }
}
