/*
 * Carries only a phone number, sent as "sms_code_requests".
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "sms_code_requests")
class SmsCodeRequest : Resource() {

    lateinit var phone: String

}
