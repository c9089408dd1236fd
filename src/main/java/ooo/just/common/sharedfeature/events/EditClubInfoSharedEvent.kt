/*
 * Sealed family of club-editing events; the base constructor stores eventId, and each subclass
 * only passes it on.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.SportClubEntity

sealed class EditClubInfoSharedEvent(override val eventId: String) : SharedEvent {
    /**
     * This is the only case with a payload: the updated SportClubEntity.
     */
    class ClubInfoUpdated(eventId: String, val clubInfo: SportClubEntity) : EditClubInfoSharedEvent(eventId)
    class UpdateUserClubInfo(eventId: String) : EditClubInfoSharedEvent(eventId)
    class LeftSportClub(eventId: String) : EditClubInfoSharedEvent(eventId)
}
