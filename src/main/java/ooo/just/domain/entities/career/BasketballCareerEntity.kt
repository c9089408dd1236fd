/*
 * Holds one user's basketball career: required height and weight, optional match statistics and a
 * single optional team role, plus discipline, league and user links that default to null. As a
 * Career it always reports the Basketball discipline, wraps the role in a one-item list and passes
 * height and weight straight through.
 */
package ooo.just.domain.entities.career

import ooo.just.domain.common.BasketballTeamRole
import ooo.just.domain.common.StrongArm
import ooo.just.domain.common.TeamRole
import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.UserEntity

data class BasketballCareerEntity(
    val height: Int,
    val matchesPlayed: Int?,
    val strongArm: StrongArm?,
    val teamRole: BasketballTeamRole?,
    val weight: Int,
    val minutesOnTheField: Int?,
    val passes: Int?,
    val points: Int?,
    val rebounds: Int?,
    val steals: Int?,
    val discipline: JustDisciplineEntity? = null,
    val league: LeagueEntity? = null,
    val user: UserEntity? = null
) : Entity, Career {
    override val justDiscipline: JustDiscipline.Basketball
        get() = JustDiscipline.Basketball
    /**
     * Null when no role is set, so callers get null rather than an empty list.
     */
    override val teamRoles: List<TeamRole>?
        get() = teamRole?.let(::listOf)
    override val userHeight: Int
        get() = height
    override val userWeight: Int
        get() = weight
}
