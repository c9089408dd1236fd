/*
 * Turns a view model's connection status and online flag into a subtitle string taken from the
 * toolbar's resources.
 */
package ooo.just.features.singlechat

import androidx.appcompat.widget.Toolbar

import ooo.just.common.R
import ooo.just.domain.common.ConnectionStatus

class ToolbarSubtitleProvider(private val toolbar: Toolbar) : (SingleChatView.ViewModel) -> String {

	override fun invoke(it: SingleChatView.ViewModel): String {
		return when {
			// Disconnected and Error share one text, so both show as waiting for a connection.
			it.xmppStatus == ConnectionStatus.Disconnected || it.xmppStatus == ConnectionStatus.Error -> {
				toolbar.resources.getString(R.string.waiting_connection)
			}
			it.xmppStatus == ConnectionStatus.Connecting -> {
				toolbar.resources.getString(R.string.connecting)
			}
			// The online flag only matters once connected; any status not matched by these
			// branches gives an empty subtitle.
			it.xmppStatus == ConnectionStatus.Connected && it.isOnline -> {
				toolbar.resources.getString(R.string.online)
			}
			it.xmppStatus == ConnectionStatus.Connected && it.isOnline.not() -> {
				toolbar.resources.getString(R.string.offline)
			}
			else -> ""
		}
	}
}
