/*
 * Holds an ice hockey player's career record, with optional strong arm, goals, passes and minutes
 * statistics, and maps it onto the Career interface with the discipline fixed to IceHockey and
 * weight and height passed through unchanged.
 */
package ooo.just.domain.entities.career

import ooo.just.domain.common.IceHockeyTeamRole
import ooo.just.domain.common.StrongArm
import ooo.just.domain.common.TeamRole
import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.UserEntity

data class IceHockeyCareerEntity(
    val teamRole: IceHockeyTeamRole?,
    val strongArm: StrongArm?,
    val matchesPlayed: Int?,
    val goals: Int?,
    val passes: Int?,
    val minutesOnTheField: Int?,
    val weight: Int,
    val height: Int,
    val discipline: JustDisciplineEntity? = null,
    val league: LeagueEntity? = null,
    val user: UserEntity? = null,
) : Entity, Career {
    override val justDiscipline: JustDiscipline.IceHockey
        get() = JustDiscipline.IceHockey

    /**
     * The single optional role is wrapped in a one-element list, so a null teamRole gives null
     * rather than an empty list.
     */
    override val teamRoles: List<TeamRole>?
        get() = this.teamRole?.let { listOf(it) }

    override val userHeight: Int
        get() = this.height

    override val userWeight: Int
        get() = this.weight
}
