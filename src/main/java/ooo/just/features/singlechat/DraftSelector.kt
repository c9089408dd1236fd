/*
 * Extracts the message draft string from a single-chat view model.
 */
package ooo.just.features.singlechat

import ooo.just.features.singlechat.SingleChatView.ViewModel

object DraftSelector : (ViewModel) -> String {
    override fun invoke(viewModel: ViewModel): String = viewModel.messageDraft
}
