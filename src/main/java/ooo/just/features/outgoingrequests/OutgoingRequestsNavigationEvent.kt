/*
 * Defines the navigation events this screen can emit: going back, opening a club, or opening a
 * contact.
 */
package ooo.just.features.outgoingrequests

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.UserEntity

sealed class OutgoingRequestsNavigationEvent : NavigationEvent {
    object BackClicked : OutgoingRequestsNavigationEvent()

    /**
     * Only club events carry an event id alongside the entity.
     */
    class ClubClicked(val inEventId: String, val sportClub: SportClubEntity) :
        OutgoingRequestsNavigationEvent()

    class ContactClicked(val contact: UserEntity) :
        OutgoingRequestsNavigationEvent()
}
