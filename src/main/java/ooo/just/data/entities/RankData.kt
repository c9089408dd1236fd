/*
 * Maps a "disciplines_ranks" resource to a RankEntity built from the resource id and its name.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.entities.RankEntity

@JsonApi(type = "disciplines_ranks")
class RankData : Resource(), MappingData<RankEntity> {

    lateinit var name: String

    override fun getEntity() = RankEntity(id, name)

}
