/*
 * Navigation requests the subscription list can emit: open the pay screen for a chosen
 * subscription, carrying the incoming event and out-event id along, or go back.
 */
package ooo.just.features.subscriptionlist

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.common.billing.SubscriptionEntity

sealed class SubscriptionListNavigationEvent : NavigationEvent {

    class GoToSubscriptionPayScreen(
        val navigationEvent: NavigationEvent?,
        val subscriptionEntity: SubscriptionEntity,
        val outEventId: String
    ) : SubscriptionListNavigationEvent()

    object NavigateBack : SubscriptionListNavigationEvent()
}
