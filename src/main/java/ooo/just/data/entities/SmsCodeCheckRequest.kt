/*
 * Sends a phone number together with an SMS code as "sms_code_check".
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "sms_code_check")
class SmsCodeCheckRequest : Resource() {

    lateinit var phone: String
    lateinit var code: String

}
