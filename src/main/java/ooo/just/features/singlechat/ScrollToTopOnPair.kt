/*
 * Jumps the RecyclerView to position 0 on every call; the inserted-range pair passed in is
 * ignored.
 */
package ooo.just.features.singlechat

import androidx.recyclerview.widget.RecyclerView

import kotlin.Pair

class ScrollToTopOnPair(
    private val view: RecyclerView
) : (Pair<Int, Int>) -> Unit {
    override fun invoke(insertedRange: Pair<Int, Int>) = view.scrollToPosition(0)
}
