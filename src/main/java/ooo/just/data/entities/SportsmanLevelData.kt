/*
 * JSON:API resource of type levels that maps to a domain LeagueEntity from its id and name.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.entities.LeagueEntity

@JsonApi(type = "levels")
class SportsmanLevelData : Resource(), MappingData<LeagueEntity> {

    /**
     * Must be filled by deserialization before getEntity reads it.
     */
    lateinit var name: String

    override fun getEntity(): LeagueEntity {
        return LeagueEntity(id, name)
    }

}
