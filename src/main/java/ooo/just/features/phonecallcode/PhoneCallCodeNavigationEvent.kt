/*
 * Navigation events from the phone call code screen: going back, or a confirmed code, where only
 * the anonymous case carries the phone and SMS code.
 */
package ooo.just.features.phonecallcode

import ooo.just.common.navigation.NavigationEvent

sealed class PhoneCallCodeNavigationEvent: NavigationEvent {

    object BackClicked : PhoneCallCodeNavigationEvent()

    class PhoneCallCodeConfirmedForAnonymous(val phone: String, val smsCode: String) :
        PhoneCallCodeNavigationEvent()

    object PhoneCallCodeConfirmedForRegisteredUser : PhoneCallCodeNavigationEvent()

}
