/*
 * Extracts the loading flag from a single-chat view model.
 */
package ooo.just.features.singlechat

import ooo.just.features.singlechat.SingleChatView.ViewModel

object IsLoadingSelector : (ViewModel) -> Boolean {
    override fun invoke(viewModel: ViewModel): Boolean = viewModel.isLoading
}
