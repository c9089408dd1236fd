/*
 * Navigation events of the email code screen: going back, or a confirmed code, where only the
 * anonymous case carries the email and the code.
 */
package ooo.just.features.emailcode

import ooo.just.common.navigation.NavigationEvent

sealed class EmailCodeNavigationEvent : NavigationEvent {

    object BackClicked : EmailCodeNavigationEvent()

    class EmailCodeConfirmedForAnonymous(val email: String, val code: String) :
        EmailCodeNavigationEvent()

    object EmailCodeConfirmedForRegisteredUser : EmailCodeNavigationEvent()
}
