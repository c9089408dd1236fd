/*
 * Holds one rugby player's career record and presents it through the Career interface, so shared
 * code can read role, size and sport without knowing which sport it is. Only weight and height are
 * required, and both pass through unchanged.
 */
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
     * A missing role gives null, not an empty list.
     */
    override val teamRoles: List<TeamRole>? get() = teamRole?.let { listOf(it) }

    override val userHeight: Int
        get() = height

    override val userWeight: Int
        get() = weight

    /**
     * Always Rugby, whatever the discipline field holds.
     */
    override val justDiscipline get() = JustDiscipline.Rugby
}
