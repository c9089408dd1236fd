package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

/** Request for a call to the given phone number */
@JsonApi(type = "make_call_requests")
class CallPhoneRequest : Resource() {

    /** Phone number to call */
    lateinit var phone: String
}
