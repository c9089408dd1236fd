/*
 * Navigation events this screen emits: back pressed and phone changed.
 */
package ooo.just.features.confirmnewphone

import ooo.just.common.navigation.NavigationEvent

sealed class ConfirmNewPhoneNavigationEvent : NavigationEvent {

  object BackClicked : ConfirmNewPhoneNavigationEvent()

  object PhoneChanged : ConfirmNewPhoneNavigationEvent()
}
