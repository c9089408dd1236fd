/*
 * Navigation events that the change-phone bindings send to the coordinator; their outEventId
 * fields carry the shared-event ids passed in by the bindings.
 */
package ooo.just.features.changephone

import ooo.just.common.navigation.NavigationEvent

internal sealed class ChangePhoneNavigationEvent : NavigationEvent {
    object PhoneClosed : ChangePhoneNavigationEvent()
    class CountryCodeClicked(val outEventId: String) : ChangePhoneNavigationEvent()
    class CallIncoming(
        val phoneWithCode: String,
        val callFrom: String,
        val expiresIn: Int,
        val outEventId: String
    ) : ChangePhoneNavigationEvent()
}
