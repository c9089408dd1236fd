/*
 * Navigation event that pairs an event id with an optional nested navigation event.
 */
package ooo.just.common.navigation

class ShowSubscriptionStatusNavigationEvent(
        val navigationEvent: NavigationEvent?,
        val eventId: String
): NavigationEvent {
}
