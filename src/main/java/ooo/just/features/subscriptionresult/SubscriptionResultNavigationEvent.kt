/*
 * Navigation events from the subscription result screen: going back, or opening a profile for an
 * outEventId.
 */
package ooo.just.features.subscriptionresult

import ooo.just.common.navigation.NavigationEvent

sealed class SubscriptionResultNavigationEvent : NavigationEvent {
    object NavigateBack : SubscriptionResultNavigationEvent()
    class OpenProfileScreen(val outEventId : String) : SubscriptionResultNavigationEvent()
}
