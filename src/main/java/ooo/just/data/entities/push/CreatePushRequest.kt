/*
 * JSON:API pushes resource that pairs the message text with a to-one link to the receiving user.
 */
package ooo.just.data.entities.push

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "pushes")
class CreatePushRequest :
    Resource() {

    var receiver: HasOne<ReceiverData>? = null
    lateinit var text: String
}
