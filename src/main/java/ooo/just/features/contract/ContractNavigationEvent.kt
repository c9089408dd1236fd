/*
 * Navigation events the contract screen can emit, carrying the manager alias or condition text to
 * show.
 */
package ooo.just.features.contract

import ooo.just.common.navigation.NavigationEvent

sealed class ContractNavigationEvent : NavigationEvent {
    object NavigateBack : ContractNavigationEvent()
    class ShowManagerProfile(val alias: String) : ContractNavigationEvent()
    class ShowContractCondition(val condition: String) : ContractNavigationEvent()
}
