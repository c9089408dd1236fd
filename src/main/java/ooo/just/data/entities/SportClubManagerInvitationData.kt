/*
 * Maps a JSON:API manager-invitation resource to a domain entity by resolving its sender, invited
 * user and club relationships against the resource's document.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.entities.SportClubManagerInvitationEntity

@JsonApi(type = "sport_clubs_manager_invitations")
class SportClubManagerInvitationData: Resource(), MappingData<SportClubManagerInvitationEntity>{
    var sender: HasOne<UserData>?                 = null
    var sportClub: HasOne<SportClubData>?       = null
    /**
     * This is the invited user, mapped to user and kept separate from sender.
     */
    var user: HasOne<UserData>?       = null

    /**
     * Each relationship that is absent or not found in the document becomes null in the entity
     * rather than failing.
     */
    override fun getEntity() = SportClubManagerInvitationEntity(
        id          = id,
        sender      = sender?.get(document)?.entity,
        user     = user?.get(document)?.entity,
        sportClub   = sportClub?.get(document)?.entity
    )
}
