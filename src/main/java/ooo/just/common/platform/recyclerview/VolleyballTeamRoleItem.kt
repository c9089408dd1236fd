/*
 * Wraps a VolleyballTeamRole with its text as a SimpleTextAdapter item, without checked state.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.VolleyballTeamRole

data class VolleyballTeamRoleItem(
    val teamRole: VolleyballTeamRole,
    override val text: String
) : SimpleTextAdapter.Item
