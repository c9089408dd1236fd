/*
 * Payment request resource that carries a description and a token, with a platform value fixed for
 * every instance.
 */
package ooo.just.data.entities.vacancy

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "ads")
class CreatePaymentsRequest : Resource() {
    lateinit var description: String
    lateinit var token: String

    val platform = "ANDROID"
}
