/*
 * Reads a JSON:API "leagues" resource and maps it to a LeagueEntity built from the resource id and
 * name.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.entities.LeagueEntity

@JsonApi(type = "leagues")
class LeagueData : Resource(), MappingData<LeagueEntity> {
    var name: String = ""
    var disciplines: HasOne<DisciplineData> = HasOne()
    override fun getEntity(): LeagueEntity = LeagueEntity(id, name)
}
