/*
 * Sealed contract that every career entity implements: discipline, optional team roles, height and
 * weight.
 */
package ooo.just.domain.entities.career

import ooo.just.domain.common.TeamRole

sealed interface Career {
    val justDiscipline: JustDiscipline
    val teamRoles: List<TeamRole>?
    val userHeight: Int
    val userWeight: Int
}
