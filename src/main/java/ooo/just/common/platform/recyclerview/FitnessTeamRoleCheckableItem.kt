/*
 * Pairs a FitnessTeamRole with its label and a toggleable checked flag for CheckableTextAdapter.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.FitnessTeamRole

data class FitnessTeamRoleCheckableItem(
    val teamRole: FitnessTeamRole,
    override val text: String,
    override var isChecked: Boolean,
) : CheckableTextAdapter.Item
