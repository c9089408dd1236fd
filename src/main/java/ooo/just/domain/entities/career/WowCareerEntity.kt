/*
 * Holds one player's World of Warcraft career profile and adapts it to the Career interface with
 * fixed, instance-independent values.
 */
package ooo.just.domain.entities.career

import ooo.just.domain.common.NoTeamRole
import ooo.just.domain.common.TeamRole
import ooo.just.domain.common.career.WowFaction
import ooo.just.domain.common.career.WowSpecialization
import ooo.just.domain.constants.USER_HEIGHT
import ooo.just.domain.constants.USER_WEIGHT
import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity

data class WowCareerEntity(
    val nickname: String?,
    val faction: WowFaction?,
    val specializations: List<Pair<WowSpecialization, Boolean>>,
    val server: String?,
    val statsLink: String?,
    val discipline: JustDisciplineEntity? = null,
    val user: UserEntity? = null
) : Entity, Career {
    /**
     * Fixed for every instance, whatever the discipline field holds.
     */
    override val justDiscipline: JustDiscipline.WorldOfWarcraft
        get() = JustDiscipline.WorldOfWarcraft

    /**
     * Always exactly one NoTeamRole.None entry, so this list is never empty.
     */
    override val teamRoles: List<TeamRole>
        get() = listOf(NoTeamRole.None)
    /**
     * Height and weight come from shared constants, so every instance reports the same values.
     */
    override val userHeight: Int
        get() = USER_HEIGHT
    override val userWeight: Int
        get() = USER_WEIGHT
}
