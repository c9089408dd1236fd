/*
 * Holds one soccer player's career record, with strong leg, goals and passes, and presents it
 * through the Career interface as the rugby record does.
 */
package ooo.just.domain.entities.career

import ooo.just.domain.common.SoccerTeamRole
import ooo.just.domain.common.StrongLeg
import ooo.just.domain.common.TeamRole
import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.UserEntity

/**
 * The role, strong leg and three counts have no defaults, so every caller must pass them, even as
 * null.
 */
data class SoccerCareerEntity(
    val teamRole: SoccerTeamRole?,
    val strongLeg: StrongLeg?,
    val matchesPlayed: Int?,
    val goals: Int?,
    val passes: Int?,
    val weight: Int,
    val height: Int,
    val discipline: JustDisciplineEntity? = null,

    val league: LeagueEntity? = null,
    val user: UserEntity? = null,
) : Entity, Career {

    /**
     * Null when no role is set; otherwise a one-item list.
     */
    override val teamRoles: List<TeamRole>? get() = teamRole?.let { listOf(it) }

    override val userHeight: Int
        get() = height

    override val userWeight: Int
        get() = weight

    /**
     * Always Soccer, whatever the discipline field holds.
     */
    override val justDiscipline get() = JustDiscipline.Soccer
}
