/*
 * Holds one user's Blade and Soul career: nickname, faction, server and specializations each
 * paired with a flag, plus discipline and user links that default to null. As a Career it always
 * reports the BladeAndSoul discipline and one NoTeamRole.None entry, and takes height and weight
 * from shared constants.
 */
package ooo.just.domain.entities.career

import ooo.just.domain.common.NoTeamRole
import ooo.just.domain.common.TeamRole
import ooo.just.domain.common.career.BladeAndSoulFaction
import ooo.just.domain.common.career.BladeAndSoulSpecialization
import ooo.just.domain.constants.USER_HEIGHT
import ooo.just.domain.constants.USER_WEIGHT
import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity

data class BladeAndSoulCareerEntity(
    val nickname: String?,
    val faction: BladeAndSoulFaction?,
    val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>,
    val server: String?,
    val discipline: JustDisciplineEntity? = null,
    val user: UserEntity? = null
) : Entity, Career {
    override val justDiscipline: JustDiscipline.BladeAndSoul
        get() = JustDiscipline.BladeAndSoul
    /**
     * Never null and never empty, unlike the basketball role list, which is null when no role is
     * set.
     */
    override val teamRoles: List<TeamRole>
        get() = listOf(NoTeamRole.None)

    // Fixed defaults, this discipline has no body measurements
    override val userHeight: Int
        get() = USER_HEIGHT
    override val userWeight: Int
        get() = USER_WEIGHT
}
