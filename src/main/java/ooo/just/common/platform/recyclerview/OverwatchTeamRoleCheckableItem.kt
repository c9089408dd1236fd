/*
 * Pairs an OverwatchTeamRole with label text and a mutable checked flag for CheckableTextAdapter.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.OverwatchTeamRole

data class OverwatchTeamRoleCheckableItem(
    val teamRole: OverwatchTeamRole,
    override val text: String,
    override var isChecked: Boolean
) : CheckableTextAdapter.Item
