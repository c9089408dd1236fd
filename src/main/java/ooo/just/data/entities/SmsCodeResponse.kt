/*
 * Reads the expiresIn count from a "sms_code_responses" resource and wraps it in a SendSmsEntity.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.entities.SendSmsEntity

@JsonApi(type = "sms_code_responses")
class SmsCodeResponse : Resource(), MappingData<SendSmsEntity> {

    /**
     * Stays 0 when the payload omits it.
     */
    private var expiresIn: Int = 0

    fun getExpiresIn(): Int = expiresIn

    fun setExpiresIn(rawExpiresIn: Int) {
        this.expiresIn = rawExpiresIn
    }

    override fun  getEntity() = SendSmsEntity(expiresIn)

}
