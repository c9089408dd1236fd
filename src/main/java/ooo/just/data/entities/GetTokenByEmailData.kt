/*
 * JSON:API "email_token_requests" resource sending an email with its code.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "email_token_requests")
class GetTokenByEmailData: Resource() {
    lateinit var email: String
    lateinit var code: String
}
