/*
 * Maps a JSON:API levels resource to a LeagueEntity with its id and name; getEntity throws if name
 * was never set.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.entities.LeagueEntity

@JsonApi(type = "levels")
class SportLevel : Resource(), MappingData<LeagueEntity> {

    lateinit var name: String

    override fun getEntity(): LeagueEntity {
        return LeagueEntity(
            id = id,
            name = name,
        )
    }

}
