/*
 * Lists the navigation events the wallet screen can emit. Object cases carry no data, while class
 * cases carry the event ids and amounts their destinations receive.
 */
package ooo.just.features.wallet

import ooo.just.common.navigation.NavigationEvent

sealed interface WalletNavigationEvent : NavigationEvent {
    data object NavigateBack : WalletNavigationEvent
    data object GoToSubscriptionList : WalletNavigationEvent
    class OpenTwigseIntegration(val outEventId: String) : WalletNavigationEvent
    class Mining(val outEventId: String, val sap: Float) : WalletNavigationEvent
    class Challenges(val outEventId: String, val sap: Float) : WalletNavigationEvent
    class Subscribe(val outEventId: String) : WalletNavigationEvent
    /**
     * Unlike the other class cases, this one carries a wallet event id rather than an outEventId.
     */
    class Withdraw(
        val sapToWithdraw: Float,
        val withdrawalPercent: Float,
        val toWalletEventId: String,
        val sapToTwg: Float
    ) : WalletNavigationEvent
}
