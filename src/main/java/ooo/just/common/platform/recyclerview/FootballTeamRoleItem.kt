/*
 * Ties a FootballTeamRole to the text a SimpleTextAdapter row shows.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.FootballTeamRole

data class FootballTeamRoleItem(
    val teamRole: FootballTeamRole,
    override val text: String
) : SimpleTextAdapter.Item
