/*
 * Two view models count as equal for the toolbar when both their online flag and their connection
 * status match; no other field is compared.
 */
package ooo.just.features.singlechat

object ToolbarStateComparator : (SingleChatView.ViewModel, SingleChatView.ViewModel) -> Boolean {

	override fun invoke(currentState: SingleChatView.ViewModel, newState: SingleChatView.ViewModel): Boolean {
		return currentState.isOnline == newState.isOnline &&
			currentState.xmppStatus == newState.xmppStatus
	}
}
