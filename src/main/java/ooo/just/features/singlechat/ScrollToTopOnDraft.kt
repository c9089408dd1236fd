/*
 * Jumps the RecyclerView to position 0 on every call; the draft string itself is ignored.
 */
package ooo.just.features.singlechat

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopOnDraft(
    private val view: RecyclerView
) : (String) -> Unit {
    override fun invoke(draft: String) = view.scrollToPosition(0)
}
