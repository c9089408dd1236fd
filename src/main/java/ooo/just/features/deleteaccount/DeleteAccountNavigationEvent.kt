/*
 * Navigation events for the delete-account screen: going back and account deleted.
 */
package ooo.just.features.deleteaccount

import ooo.just.common.navigation.NavigationEvent

enum class DeleteAccountNavigationEvent : NavigationEvent {
    BackClicked,
    AccountDeleted,
}
