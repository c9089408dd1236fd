/*
 * Navigation events the withdrawal screen can emit: a receipt carrying amounts plus optional image
 * and info text, going back, or opening the NFT hub.
 */
package ooo.just.features.withdrawalsap

import ooo.just.common.navigation.NavigationEvent

sealed interface WithdrawalSapNavigationEvent : NavigationEvent {

    class OpenReceipt(
        val sap: Float,
        val sapWithdrawal: Float,
        val twigs: Float,
        val imageUrl: String?,
        val twigseInfo: String?
    ) : WithdrawalSapNavigationEvent

    object NavigateBack : WithdrawalSapNavigationEvent

    object OpenNftHubScreen : WithdrawalSapNavigationEvent
}
