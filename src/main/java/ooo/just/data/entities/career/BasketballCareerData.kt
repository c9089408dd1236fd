/*
 * Holds a parsed basketball career resource and converts it into a BasketballCareerEntity. Scalar
 * fields are copied as they are. The three relationships are resolved through the resource's
 * document, so getEntity relies on the resource still being attached to that document. Height and
 * weight fall back to 0 when absent, while the statistics stay null.
 */
package ooo.just.data.entities.career

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.LeagueData
import ooo.just.data.entities.MappingData
import ooo.just.data.entities.UserData
import ooo.just.domain.common.BasketballTeamRole
import ooo.just.domain.common.StrongArm
import ooo.just.domain.entities.career.BasketballCareerEntity

@JsonApi(type = "basketball_sportsman_careers")
class BasketballCareerData : Resource(), MappingData<BasketballCareerEntity> {

    var height: Int = 0
    var strongArm: StrongArm? = null
    var weight: Int = 0
    /**
     * A HasOne holds only a reference; getEntity looks up its target with get(document).
     */
    var discipline: HasOne<DisciplineData>? = null
    var teamRole: BasketballTeamRole? = null
    var league: HasOne<LeagueData>? = null
    var user: HasOne<UserData>? = null
    /**
     * Nullable statistics keep "not given" apart from a real 0, which height and weight cannot do.
     */
    var matchesPlayed: Int? = null
    var minutesOnTheField: Int? = null
    var points: Int? = null
    var rebounds: Int? = null
    var steals: Int? = null
    var passes: Int? = null

    override fun getEntity(): BasketballCareerEntity {
        // When a relationship field is null, the safe calls give a null discipline, league or user
        // instead of throwing.
        return BasketballCareerEntity(
            height = height,
            matchesPlayed = matchesPlayed,
            strongArm = strongArm,
            teamRole = teamRole,
            weight = weight,
            minutesOnTheField = minutesOnTheField,
            passes = passes,
            points = points,
            rebounds = rebounds,
            steals = steals,
            discipline = discipline?.get(document)?.entity,
            league = league?.get(document)?.entity,
            user = user?.get(document)?.entity
        )
    }
}
