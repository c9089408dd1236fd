/*
 * Extracts the list of chat items, messages and other Item entries, from a single-chat view model.
 */
package ooo.just.features.singlechat

import ooo.just.domain.entities.Item
import ooo.just.features.singlechat.SingleChatView.ViewModel

object MessagesSelector : (ViewModel) -> List<Item> {
    override fun invoke(viewModel: ViewModel): List<Item> = viewModel.messages
}
