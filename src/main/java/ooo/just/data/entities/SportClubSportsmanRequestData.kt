/*
 * Represents a sportsman's request to join a club as a JSON:API resource and converts it, with its
 * linked user and club, into the domain entity.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.entities.SportClubSportsmanRequestEntity

@JsonApi(type = "sport_clubs_sportsman_requests")
class SportClubSportsmanRequestData : Resource(), MappingData<SportClubSportsmanRequestEntity> {

    private var accompanyingText: String? = null

    private var isAccepted: Boolean? = null

    private var created: String? = null

    private var user: HasOne<UserData>? = null

    private var sportClub: HasOne<SportClubData>? = null

    /**
     * Relationships are looked up in the owning document and mapped recursively; a null
     * relationship or a null lookup result gives null instead of failing.
     */
    override fun getEntity(): SportClubSportsmanRequestEntity {
        return SportClubSportsmanRequestEntity(
            id = id,
            accompanyingText = accompanyingText,
            isAccepted = isAccepted,
            created = created,
            user = user?.get(document)?.getEntity(),
            sportClub = sportClub?.get(document)?.getEntity()
        )
    }

}
