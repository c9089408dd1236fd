/*
 * Defines this screen's two navigation events: going back, or opening the subscription list with
 * an optional nested NavigationEvent and an out-event id.
 */
package ooo.just.features.currentsubscription

import ooo.just.common.navigation.NavigationEvent

sealed class CurrentSubscriptionNavigationEvent: NavigationEvent {
    object NavigateBack : CurrentSubscriptionNavigationEvent()
    class GoToSubscriptionListScreen(val navigationEvent: NavigationEvent?, val outEventId: String):
            CurrentSubscriptionNavigationEvent()
}
