/*
 * JSON:API resource of type "email_code_check" carrying an email and code pair.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "email_code_check")
class EmailCodeCheckRequest: Resource() {
    lateinit var email: String
    lateinit var code: String
}
