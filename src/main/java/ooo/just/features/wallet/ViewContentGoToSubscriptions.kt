/*
 * Callback that sends the go-to-subscription-list event through the wallet view's UI events.
 */
package ooo.just.features.wallet

class ViewContentGoToSubscriptions(
    private val walletView: WalletView
) : () -> Unit {
    override fun invoke() {
        walletView.uiEvents.accept(WalletView.UiEvent.GoToSubscriptionList)
    }
}
