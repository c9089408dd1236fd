/*
 * Maps a football_sportsman_careers resource into a FootballCareerEntity. It copies the scalar
 * fields and resolves discipline, league and user from the resource's document.
 */
package ooo.just.data.entities.career

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.LeagueData
import ooo.just.data.entities.MappingData
import ooo.just.data.entities.UserData
import ooo.just.domain.common.FootballTeamRole
import ooo.just.domain.entities.career.FootballCareerEntity

@JsonApi(type = "football_sportsman_careers")
class FootballCareerData : Resource(), MappingData<FootballCareerEntity> {
    var height: Int = 0
    var weight: Int = 0
    var matchesPlayed: Int? = null
    /**
     * A single role, unlike the role list in the fitness career; null is passed through unchanged.
     */
    var teamRole: FootballTeamRole? = null
    var discipline: HasOne<DisciplineData>? = null
    var league: HasOne<LeagueData>? = null
    var user: HasOne<UserData>? = null

    override fun getEntity(): FootballCareerEntity {
        val height = height
        val weight = weight
        val matchesPlayed = matchesPlayed
        val football = teamRole
        // Each ?. chain gives null when its relationship is missing.
        val discipline = discipline?.get(document)?.entity
        val league = league?.get(document)?.entity
        val user = user?.get(document)?.entity
        // The positional order is role, matchesPlayed, weight, height, then the three relations.
        // Weight and height are both Int, so swapping them compiles without error.
        return FootballCareerEntity(
            football,
            matchesPlayed,
            weight,
            height,
            discipline,
            league,
            user
        )
    }
}
