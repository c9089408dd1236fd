package ooo.just.domain.entities.career

import ooo.just.domain.common.RugbyTeamRole
import ooo.just.domain.common.TeamRole
import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.UserEntity

data class RugbyCareerEntity(
    val teamRole: RugbyTeamRole? = null,
    val matchesPlayed: Int? = null,
    val weight: Int,
    val height: Int,
    val discipline: JustDisciplineEntity? = null,

    val league: LeagueEntity? = null,
    val user: UserEntity? = null,
) : Entity, Career {

    /**
     * No role gives null rather than an empty list; a set role becomes a one-element list.
     */
    override fun getTeamRoles(): List<TeamRole>? = teamRole?.let { listOf(it) }

    override fun getUserHeight(): Int {
        return height
    }

    override fun getUserWeight(): Int {
        return weight
    }

    /**
     * Fixed by type; the discipline field is not consulted.
     */
    override fun getJustDiscipline() = JustDiscipline.Rugby
}
