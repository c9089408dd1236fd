/*
 * Ties an IceHockeyTeamRole to the text a SimpleTextAdapter row shows.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.IceHockeyTeamRole

data class IceHockeyTeamRoleItem(
    val teamRole: IceHockeyTeamRole,
    override val text: String
) : SimpleTextAdapter.Item
