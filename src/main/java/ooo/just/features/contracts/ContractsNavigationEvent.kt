/*
 * Navigation events the contracts screen can emit: open one contract by its id, start adding a
 * contract, or go back.
 */
package ooo.just.features.contracts

import ooo.just.common.navigation.NavigationEvent

sealed class ContractsNavigationEvent : NavigationEvent {
    class ShowContract(val contractId: String) : ContractsNavigationEvent()
    object AddNewContract : ContractsNavigationEvent()
    object NavigateBack : ContractsNavigationEvent()
}
