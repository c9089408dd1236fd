/*
 * Wraps the displayed draft, which is the pair's first value, in a MessageDraftChanges UI event;
 * the view-model half of the pair is ignored.
 */
package ooo.just.features.singlechat

import kotlin.Pair

import ooo.just.features.singlechat.SingleChatView.UiEvent
import ooo.just.features.singlechat.SingleChatView.ViewModel

object ToMessageDraftChanges : (Pair<String, ViewModel>) -> UiEvent.MessageDraftChanges {
    override fun invoke(draftDisplayed: Pair<String, ViewModel>): UiEvent.MessageDraftChanges =
        UiEvent.MessageDraftChanges(draftDisplayed.first)
}
