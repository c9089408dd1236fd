package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

/** Request of change phone API request */
@JsonApi(type = "change_phone_request")
class ChangePhoneRequest : Resource() {

    /** Confirmation code */
    lateinit var code: String
    /** New phone number */
    lateinit var phone: String
}
