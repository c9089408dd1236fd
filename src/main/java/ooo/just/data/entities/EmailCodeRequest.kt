/*
 * JSON:API "email_code_requests" resource holding a single email field.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "email_code_requests")
class EmailCodeRequest: Resource() {
    lateinit var email: String
}
