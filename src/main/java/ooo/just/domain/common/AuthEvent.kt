/*
 * Login state events; isLoggedIn is fixed by subtype, true only for LoggedIn.
 */
package ooo.just.domain.common

sealed class AuthEvent(val isLoggedIn: Boolean) {
    class LoggedIn(val alias: String, val userId: String) : AuthEvent(true)
    object LoggedOut : AuthEvent(false)
}
