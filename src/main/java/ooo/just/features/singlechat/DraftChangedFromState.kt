/*
 * Reports true when the displayed draft, the pair's first value, differs from the draft stored in
 * the view model.
 */
package ooo.just.features.singlechat

import kotlin.Pair

import ooo.just.features.singlechat.SingleChatView.ViewModel

object DraftChangedFromState : (Pair<String, ViewModel>) -> Boolean {
    override fun invoke(draftDisplayed: Pair<String, ViewModel>) = draftDisplayed.first != draftDisplayed.second.messageDraft
}
