/*
 * Extracts the message draft from a view model; its result matches DraftSelector for every view
 * model.
 */
package ooo.just.features.singlechat

import ooo.just.features.singlechat.SingleChatView.ViewModel

object DraftSelectorForScroll : (ViewModel) -> String {
    override fun invoke(viewModel: ViewModel): String = viewModel.messageDraft
}
