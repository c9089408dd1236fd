/*
 * Maps a rugby career resource from the JSON:API response into a RugbyCareerEntity. Unlike the
 * esports careers, the team role here is a single optional value rather than a checklist of enum
 * flags.
 */
package ooo.just.data.entities.career

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.LeagueData
import ooo.just.data.entities.MappingData
import ooo.just.data.entities.UserData
import ooo.just.domain.common.RugbyTeamRole
import ooo.just.domain.entities.career.RugbyCareerEntity

@JsonApi(type = "rugby_sportsman_careers")
class RugbyCareerData : Resource(), MappingData<RugbyCareerEntity> {

    /**
     * Height and weight are non-null Ints, so a resource without them yields 0 in the entity,
     * whereas matchesPlayed stays null.
     */
    var height: Int = 0
    var weight: Int = 0
    var matchesPlayed: Int? = null
    var teamRole: RugbyTeamRole? = null
    var discipline: HasOne<DisciplineData>? = null
    var league: HasOne<LeagueData>? = null
    var user: HasOne<UserData>? = null

    override fun getEntity(): RugbyCareerEntity {
        return RugbyCareerEntity(
                teamRole = teamRole,
                matchesPlayed = matchesPlayed,
                weight = weight,
                height = height,
                discipline = discipline?.get(document)?.entity,
                league = league?.get(document)?.entity,
                user = user?.get(document)?.entity
        )
    }

}
