/*
 * Pairs a VolleyballTeamRole with its text and a mutable isChecked flag for CheckableTextAdapter.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.VolleyballTeamRole

data class VolleyballTeamRoleCheckableItem(
    val teamRole: VolleyballTeamRole,
    override val text: String,
    override var isChecked: Boolean
) : CheckableTextAdapter.Item
