/*
 * Maps a "phone_contacts" resource to a PhoneContactEntity, passing all three fields through
 * unchanged.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.entities.PhoneContactEntity

@JsonApi(type = "phone_contacts")
class PhoneContactData : Resource(), MappingData<PhoneContactEntity> {

    lateinit var name: String
    lateinit var phones: List<String>
    lateinit var email: List<String>

    /**
     * Throws if any lateinit field was never set.
     */
    override fun getEntity() = PhoneContactEntity(name, phones, email)

}
