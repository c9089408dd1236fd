/*
 * Treats the two view models' message lists as unchanged when their sizes match and every new item
 * occurs in the old list; the order is not compared.
 */
package ooo.just.features.singlechat

import ooo.just.features.singlechat.SingleChatView.ViewModel

object MessagesUnchanged : (ViewModel, ViewModel) -> Boolean {
    override fun invoke(currentState: ViewModel, newState: ViewModel) =
        (currentState.messages.size == newState.messages.size)
            && currentState.messages.containsAll(newState.messages)
}
