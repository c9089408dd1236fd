/*
 * Pairs a ValorantTeamRole with its text and a mutable isChecked flag as a CheckableTextAdapter
 * item.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.ValorantTeamRole

data class ValorantTeamRoleCheckableItem(
    val teamRole: ValorantTeamRole,
    override val text: String,
    override var isChecked: Boolean
) : CheckableTextAdapter.Item
