/*
 * Request resource that carries the email address to check.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "check_email_requests")
class CheckEmailData : Resource() {

    /** user's email */
    lateinit var email: String
}
