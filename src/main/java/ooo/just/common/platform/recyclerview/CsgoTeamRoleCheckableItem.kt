/*
 * Pairs a CsgoTeamRole with its label and a toggleable checked flag for CheckableTextAdapter.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.CsgoTeamRole

data class CsgoTeamRoleCheckableItem(
    val teamRole: CsgoTeamRole,
    override val text: String,
    override var isChecked: Boolean,
) : CheckableTextAdapter.Item
