package ooo.just.features.paywall

import ooo.just.common.navigation.NavigationEvent

sealed class PayWallNavigationEvent : NavigationEvent {
    /**
     * Navigates the user back to the previous screen.
     */
    object NavigateBack : PayWallNavigationEvent()

    /**
     * A stateless singleton, so every emission is the same instance.
     */
    object ShowSubscriptionPolicy : PayWallNavigationEvent()
}
