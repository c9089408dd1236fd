/*
 * Shared events from a club profile: SportClubLoaded carries the club and an isSelf flag, while
 * LeftSportClub carries only its event id.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.SportClubEntity

sealed class ClubProfileSharedEvent : SharedEvent {

    class SportClubLoaded(override val eventId: String, val sportClub: SportClubEntity, val isSelf: Boolean) : ClubProfileSharedEvent()

    class LeftSportClub(override val eventId: String) : ClubProfileSharedEvent()

}
