/*
 * Holds a football player's career record and maps it onto the Career interface, reporting the
 * discipline as Football and passing weight and height through unchanged; the discipline, league
 * and user references default to null.
 */
package ooo.just.domain.entities.career

import ooo.just.domain.common.FootballTeamRole
import ooo.just.domain.common.TeamRole
import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.UserEntity

data class FootballCareerEntity(
    val teamRole: FootballTeamRole?,
    val matchesPlayed: Int?,
    val weight: Int,
    val height: Int,
    val discipline: JustDisciplineEntity? = null,
    val league: LeagueEntity? = null,
    val user: UserEntity? = null,
) : Entity, Career {
    override val justDiscipline: JustDiscipline.Football
        get() = JustDiscipline.Football

    /**
     * A null teamRole gives null rather than an empty list; otherwise the result is a one-element
     * list.
     */
    override val teamRoles: List<TeamRole>?
        get() = this.teamRole?.let { listOf(it) }

    override val userHeight: Int
        get() = this.height

    override val userWeight: Int
        get() = this.weight
}
