/*
 * Holds a player's Revelation Online career profile: an optional nickname and server,
 * specialization options each paired with a selection flag, and optional discipline and user
 * links. As a Career it reports a fixed discipline and the shared height and weight constants.
 */
package ooo.just.domain.entities.career

import kotlin.Pair
import ooo.just.domain.common.NoTeamRole
import ooo.just.domain.common.TeamRole
import ooo.just.domain.common.career.RevelationSpecialization
import ooo.just.domain.constants.USER_HEIGHT
import ooo.just.domain.constants.USER_WEIGHT
import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity

data class RevelationCareerEntity(
    val nickname: String?,
    val specializations: List<Pair<RevelationSpecialization, Boolean>>,
    val server: String?,
    val discipline: JustDisciplineEntity? = null,
    val user: UserEntity? = null,
) : Entity, Career {
    override val justDiscipline: JustDiscipline.RevelationOnline
        get() = JustDiscipline.RevelationOnline

    /**
     * Always yields the single entry NoTeamRole.None, so the list is never empty and the
     * specializations play no part in it.
     */
    override val teamRoles: List<TeamRole>
        get() = listOf(NoTeamRole.None)

    override val userHeight: Int
        get() = USER_HEIGHT

    override val userWeight: Int
        get() = USER_WEIGHT
}
