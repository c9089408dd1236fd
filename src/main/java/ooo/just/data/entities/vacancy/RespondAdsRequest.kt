package ooo.just.data.entities.vacancy

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

/**
 * A response to an ad: the message the responder sends to its publisher.
 */
@JsonApi(type = "ads")
class RespondAdsRequest : Resource() {
    lateinit var text: String
}
