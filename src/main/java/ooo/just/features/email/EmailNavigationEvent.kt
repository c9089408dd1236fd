/*
 * Navigation events from the email screen; CodeSent carries the address and expiry.
 */
package ooo.just.features.email

import ooo.just.common.navigation.NavigationEvent

sealed class EmailNavigationEvent : NavigationEvent {

    class CodeSent(val email: String, val expiresIn: Int) : EmailNavigationEvent()
    object BackClicked : EmailNavigationEvent()
}
