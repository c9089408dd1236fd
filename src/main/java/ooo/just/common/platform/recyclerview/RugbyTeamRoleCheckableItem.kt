/*
 * Pairs a RugbyTeamRole with label text and a mutable checked flag for CheckableTextAdapter.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.RugbyTeamRole

data class RugbyTeamRoleCheckableItem(
    val teamRole: RugbyTeamRole,
    override val text: String,
    override var isChecked: Boolean
) : CheckableTextAdapter.Item
