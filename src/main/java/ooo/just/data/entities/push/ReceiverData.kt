/*
 * JSON:API users resource that maps to a domain ReceiverEntity holding only the resource id; no
 * attributes are read.
 */
package ooo.just.data.entities.push

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

import ooo.just.data.entities.MappingData
import ooo.just.domain.entities.push.ReceiverEntity

@JsonApi(type = "users")
class ReceiverData :
    Resource(),
    MappingData<ReceiverEntity> {

    override fun getEntity() = ReceiverEntity(
        id = id
    )
}
