/*
 * Compares two view models and reports true when their loading flags are equal, ignoring every
 * other field.
 */
package ooo.just.features.singlechat

import ooo.just.features.singlechat.SingleChatView.ViewModel

object LoadingStateUnchanged : (ViewModel, ViewModel) -> Boolean {
    override fun invoke(currentState: ViewModel, newState: ViewModel) =
        currentState.isLoading == newState.isLoading
}
