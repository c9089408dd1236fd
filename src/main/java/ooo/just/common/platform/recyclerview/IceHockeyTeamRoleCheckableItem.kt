/*
 * Ties an IceHockeyTeamRole to its shown text and a changeable checked state for
 * CheckableTextAdapter rows.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.IceHockeyTeamRole

data class IceHockeyTeamRoleCheckableItem(
    val teamRole: IceHockeyTeamRole,
    override val text: String,
    override var isChecked: Boolean
) : CheckableTextAdapter.Item
