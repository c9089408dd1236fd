/*
 * JSON:API request resource carrying only the new email address.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "update_email_request")
class UpdateEmailData : Resource() {

    lateinit var email: String

}
