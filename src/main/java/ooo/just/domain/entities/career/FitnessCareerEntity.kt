/*
 * Holds a fitness career profile (role flags, optional match count and the user's own height and
 * weight) and exposes it through Career.
 */
package ooo.just.domain.entities.career

import ooo.just.domain.common.FitnessTeamRole
import ooo.just.domain.common.TeamRole
import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.UserEntity

data class FitnessCareerEntity(
    val teamRole : List<Pair<FitnessTeamRole, Boolean>>,
    val matchesPlayed: Int?,
    val weight: Int,
    val height: Int,
    val discipline: JustDisciplineEntity? = null,
    val league: LeagueEntity? = null,
    val user: UserEntity? = null
): Entity, Career {
    override val justDiscipline: JustDiscipline.Fitness
        get() = JustDiscipline.Fitness
    /**
     * Same filtering as the Dota 2 career: only roles paired with true are returned, in list
     * order.
     */
    override val teamRoles: List<TeamRole>
        get() = teamRole.filter { it.second }.map { it.first }
    /**
     * Here height and weight come from the stored fields rather than shared constants.
     */
    override val userHeight: Int
        get() = height
    override val userWeight: Int
        get () = weight
}
