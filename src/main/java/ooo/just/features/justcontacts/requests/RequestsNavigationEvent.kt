/*
 * Navigation targets the requests screen can emit: a chosen contact, outgoing requests, or
 * managers' requests.
 */
package ooo.just.features.justcontacts.requests

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.UserEntity

sealed class RequestsNavigationEvent : NavigationEvent {
    class ContactClicked(val contact: UserEntity) : RequestsNavigationEvent()
    object OutgoingRequestsClicked : RequestsNavigationEvent()
    object ManagersRequestsClicked : RequestsNavigationEvent()
}
