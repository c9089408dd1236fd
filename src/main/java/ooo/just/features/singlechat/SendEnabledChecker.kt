/*
 * Allows sending only when the draft is not empty and the XMPP connection status is Connected.
 */
package ooo.just.features.singlechat

import ooo.just.domain.common.ConnectionStatus

object SendEnabledChecker : (SingleChatView.ViewModel) -> Boolean {
    override fun invoke(viewModel: SingleChatView.ViewModel) =
        (viewModel.messageDraft.isNotEmpty()) && (viewModel.xmppStatus == ConnectionStatus.Connected)
}
