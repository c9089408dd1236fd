/*
 * Maps a volleyball career resource to a VolleyballCareerEntity. Attribute values are copied
 * unchanged, and the discipline, league and user links are resolved against the resource's
 * document; each one becomes null when its link is null.
 */
package ooo.just.data.entities.career

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.LeagueData
import ooo.just.data.entities.MappingData
import ooo.just.data.entities.UserData
import ooo.just.domain.common.VolleyballTeamRole
import ooo.just.domain.entities.career.VolleyballCareerEntity

@JsonApi(type = "volleyball_sportsman_careers")
class VolleyballCareerData : Resource(), MappingData<VolleyballCareerEntity> {

    var discipline: HasOne<DisciplineData>? = null
    /**
     * height and weight start at 0 rather than null, so a payload without them yields 0 in the
     * entity, while matchesPlayed stays null.
     */
    var height: Int = 0
    var league: HasOne<LeagueData>? = null
    var matchesPlayed: Int? = null
    var teamRole: VolleyballTeamRole? = null
    var user: HasOne<UserData>? = null
    var weight: Int = 0

    override fun getEntity(): VolleyballCareerEntity {
        return VolleyballCareerEntity(
            teamRole = teamRole,
            matchesPlayed = matchesPlayed,
            weight = weight,
            height = height,
            discipline = discipline?.get(document)?.getEntity(),
            league = league?.get(document)?.getEntity(),
            user = user?.get(document)?.getEntity(),
        )
    }
}
