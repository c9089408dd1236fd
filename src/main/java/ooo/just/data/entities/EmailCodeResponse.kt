/*
 * JSON:API "email_code_responses" resource; getEntity wraps expiresIn, which is 0 unless set, into
 * a SendEmailCodeEntity.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.entities.SendEmailCodeEntity

@JsonApi(type = "email_code_responses")
class EmailCodeResponse: Resource(), MappingData<SendEmailCodeEntity> {
    var expiresIn: Int = 0

    override fun getEntity(): SendEmailCodeEntity =
        SendEmailCodeEntity(expiresIn)
}
