/*
 * Navigation events from the notifications screen; ProfileClicked carries the alias of the chosen
 * profile.
 */
package ooo.just.features.notifications

import ooo.just.common.navigation.NavigationEvent

/**
 * Notifications navigation event
 */
sealed class NotificationsNavigationEvent : NavigationEvent {
    class ProfileClicked(val alias: String) : NotificationsNavigationEvent()
}
