/*
 * Holds one player's Lineage 2 career profile as a data class exposed through the Career
 * interface. Specializations are stored as option and selected-flag pairs, but no Career member
 * reads them. Height and weight come from shared constants.
 */
package ooo.just.domain.entities.career

import ooo.just.domain.common.NoTeamRole
import ooo.just.domain.common.TeamRole
import ooo.just.domain.common.career.Lineage2Specialization
import ooo.just.domain.constants.USER_HEIGHT
import ooo.just.domain.constants.USER_WEIGHT
import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity

data class Lineage2CareerEntity(
    val nickname: String?,
    val specializations: List<Pair<Lineage2Specialization, Boolean>>,
    val server: String? = null,
    val discipline: JustDisciplineEntity? = null,
    val user: UserEntity? = null
): Entity, Career {
    override val justDiscipline: JustDiscipline.Lineage2
        get() = JustDiscipline.Lineage2
    /**
     * Always a one-element list holding NoTeamRole.None, built fresh on each read, so callers
     * never see an empty role list.
     */
    override val teamRoles: List<TeamRole>
        get() = listOf(NoTeamRole.None)
    override val userHeight: Int
        get() = USER_HEIGHT
    override val userWeight: Int
        get() = USER_WEIGHT
}
