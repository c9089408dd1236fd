/*
 * Navigation events from the confirm-email screen: going back, or confirmation sent to an email.
 */
package ooo.just.features.confirmemail

import ooo.just.common.navigation.NavigationEvent

sealed class ConfirmEmailNavigationEvent : NavigationEvent {

  object BackClicked : ConfirmEmailNavigationEvent()
  class EmailConfirmationSent(val email: String) : ConfirmEmailNavigationEvent()
}
