/*
 * Maps a JSON:API soccer career resource into a domain SoccerCareerEntity. Jsonapi2 fills the
 * attribute fields and the HasOne links, and getEntity reads them after parsing, when the links
 * can be resolved against the resource's document.
 */
package ooo.just.data.entities.career

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.LeagueData
import ooo.just.data.entities.MappingData
import ooo.just.data.entities.UserData
import ooo.just.domain.common.SoccerTeamRole
import ooo.just.domain.common.StrongLeg
import ooo.just.domain.entities.career.SoccerCareerEntity

@JsonApi(type = "soccer_sportsman_careers")
class SoccerCareerData : Resource(), MappingData<SoccerCareerEntity> {
    /**
     * Stored as a list, but getEntity keeps only the first role, and an empty or absent list gives
     * null.
     */
    var teamRole: List<SoccerTeamRole>? = null
    var strongLeg: StrongLeg? = null
    var matchesPlayed: Int? = null
    var goals: Int? = null
    var passes: Int? = null
    /**
     * Unlike the other numbers, weight and height are non-null and stay 0 when the payload omits
     * them.
     */
    var weight: Int = 0
    var height: Int = 0
    var discipline: HasOne<DisciplineData>? = null
    var league: HasOne<LeagueData>? = null
    var user: HasOne<UserData>? = null

    /**
     * Each relationship is looked up in the parsed document and mapped to its own entity; a
     * missing link or unresolved resource yields null.
     */
    override fun getEntity() = SoccerCareerEntity(
        teamRole?.getOrNull(0),
        strongLeg,
        matchesPlayed,
        goals,
        passes,
        weight,
        height,
        discipline?.get(document)?.entity,
        league?.get(document)?.entity,
        user?.get(document)?.entity
    )
}
