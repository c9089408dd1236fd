/*
 * Maps an ice_hockey_sportsman_careers resource into an IceHockeyCareerEntity. It carries the
 * shared height, weight and matchesPlayed, plus strong arm and hockey-only statistics. getEntity
 * reads each field once and resolves discipline, league and user through the resource's document.
 */
package ooo.just.data.entities.career

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.LeagueData
import ooo.just.data.entities.MappingData
import ooo.just.data.entities.UserData
import ooo.just.domain.common.IceHockeyTeamRole
import ooo.just.domain.common.StrongArm
import ooo.just.domain.entities.career.IceHockeyCareerEntity

@JsonApi(type = "ice_hockey_sportsman_careers")
class IceHockeyCareerData : Resource(), MappingData<IceHockeyCareerEntity> {
    var strongArm: StrongArm? = null
    var height: Int = 0
    var weight: Int = 0
    var matchesPlayed: Int? = null
    /**
     * Null goals, passes and minutes are passed on as they are; only height and weight default to
     * 0.
     */
    var goals: Int? = null
    var passes: Int? = null
    var minutesOnTheField: Int? = null
    var teamRole: IceHockeyTeamRole? = null
    var discipline: HasOne<DisciplineData>? = null
    var league: HasOne<LeagueData>? = null
    var user: HasOne<UserData>? = null

    override fun getEntity(): IceHockeyCareerEntity {
        val height = height
        val weight = weight
        val matchesPlayed = matchesPlayed
        val iceHockey = teamRole
        val strongArm = strongArm
        val goals = goals
        val passes = passes
        val minutesOnTheField = minutesOnTheField
        val discipline = discipline?.get(document)?.entity
        val league = league?.get(document)?.entity
        val user = user?.get(document)?.entity
        // The order is role, strongArm, matchesPlayed, goals, passes, minutesOnTheField, weight,
        // height. The adjacent Int? and Int arguments compile in any order, so keep this order in
        // step with the constructor.
        return IceHockeyCareerEntity(
            iceHockey,
            strongArm,
            matchesPlayed,
            goals,
            passes,
            minutesOnTheField,
            weight,
            height,
            discipline,
            league,
            user
        )
    }
}
