/*
 * Maps a JSON:API manager-profile resource to a domain entity, resolving the user and club
 * relationships against the resource's document so that the profile fields come from the included
 * user.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.entities.SportClubManagerEntity

@JsonApi(type = "sport_clubs_manager_profiles")
class SportClubManagerData: Resource(), MappingData<SportClubManagerEntity>{
    lateinit var position: String
    var user: HasOne<UserData>?                 = null
    var sportClub: HasOne<SportClubData>?       = null

    /**
     * position must be set before this call. A missing user gives an empty alias and name but a
     * null avatar.
     */
    override fun getEntity() = SportClubManagerEntity(
        id          = id,
        position    = position,
        alias       = user?.get(document)?.entity?.alias ?: "",
        name = user?.get(document)?.entity?.displayName ?: "",
        avatarUrl   = user?.get(document)?.entity?.avatarUrl,
        sportClub   = sportClub?.get(document)?.entity
    )
}
