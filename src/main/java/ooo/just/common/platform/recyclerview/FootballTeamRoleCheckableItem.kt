/*
 * Ties a FootballTeamRole to its shown text and a changeable checked state for
 * CheckableTextAdapter rows.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.FootballTeamRole

data class FootballTeamRoleCheckableItem(
    val teamRole: FootballTeamRole,
    override val text: String,
    override var isChecked: Boolean
) : CheckableTextAdapter.Item
