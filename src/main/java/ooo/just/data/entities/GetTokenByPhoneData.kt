/*
 * JSON:API "sms_token_requests" resource sending a phone number with its code.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "sms_token_requests")
class GetTokenByPhoneData: Resource() {
    lateinit var phone: String
    lateinit var code: String
}
