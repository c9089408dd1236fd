package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.entities.CallPhoneEntity

/** Response to a [CallPhoneRequest] */
@JsonApi(type = "sms_code_responses")
class CallPhoneResponse : Resource(), MappingData<CallPhoneEntity> {

    /** Remaining time before expiring */
    var expiresIn: Int = 0

    /** The phone number of the call */
    var callFrom: String = ""

    /**
     * Fields the server leaves out arrive as an empty caller number and zero expiry.
     */
    override fun getEntity(): CallPhoneEntity =
        CallPhoneEntity(callFrom, expiresIn)
}
