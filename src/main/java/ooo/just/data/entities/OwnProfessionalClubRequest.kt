/*
 * A JSON:API "sport_club_own_requests" resource whose only attribute is the lateinit ownerPosition
 * string.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "sport_club_own_requests")
class OwnProfessionalClubRequest : Resource() {
    lateinit var ownerPosition: String
}
