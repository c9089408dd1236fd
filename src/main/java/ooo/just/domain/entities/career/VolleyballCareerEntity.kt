/*
 * Holds a volleyball career profile and maps its stored fields onto the Career interface. Weight
 * and height pass straight through, and the discipline is always Volleyball.
 */
package ooo.just.domain.entities.career

import ooo.just.domain.common.TeamRole
import ooo.just.domain.common.VolleyballTeamRole
import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.UserEntity

data class VolleyballCareerEntity(
    val teamRole: VolleyballTeamRole? = null,
    val matchesPlayed: Int? = null,
    val weight: Int,
    val height: Int,
    val discipline: JustDisciplineEntity? = null,
    val league: LeagueEntity? = null,
    val user: UserEntity? = null
) : Entity, Career {
    override val userWeight: Int
        get() = weight
    override val userHeight: Int
        get() = height
    override val justDiscipline: JustDiscipline.Volleyball
        get() = JustDiscipline.Volleyball
    /**
     * The single optional role becomes a one-element list, or null when no role is set, never an
     * empty list.
     */
    override val teamRoles: List<TeamRole>?
        get() = teamRole?.let { listOf(it) }
}
