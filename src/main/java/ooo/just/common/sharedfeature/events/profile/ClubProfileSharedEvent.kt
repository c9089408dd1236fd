/*
 * A sealed SharedEvent family for club profiles, so a `when` over it must handle both subclasses.
 * One carries a loaded club with an isSelf flag, and the other carries only eventId.
 */
package ooo.just.common.sharedfeature.events.profile

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.SportClubEntity

sealed class ClubProfileSharedEvent : SharedEvent {

    class SportClubLoaded(
        override val eventId: String,
        val sportClub: SportClubEntity,
        val isSelf: Boolean,
    ) : ClubProfileSharedEvent()

    class LeftSportClub(override val eventId: String) : ClubProfileSharedEvent()
}
