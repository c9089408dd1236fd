/*
 * Navigation events the phone screen sends to the coordinator: going back, opening country code
 * selection with an id for the reply, or an incoming call with its number, caller and expiry.
 */
package ooo.just.features.phone

import ooo.just.common.navigation.NavigationEvent

sealed class PhoneNavigationEvent: NavigationEvent {
    class IncomingCall(
        val phoneWithCode: String,
        val callFrom: String,
        val expiresIn: Int
    ): PhoneNavigationEvent()
    class CountryCodeClicked(val outEventId: String): PhoneNavigationEvent()
    object BackClicked: PhoneNavigationEvent()
}
