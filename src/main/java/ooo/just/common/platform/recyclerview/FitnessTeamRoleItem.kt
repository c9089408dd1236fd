/*
 * Pairs a FitnessTeamRole with a plain label for SimpleTextAdapter, without a checked state.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.FitnessTeamRole

data class FitnessTeamRoleItem(
    val teamRole: FitnessTeamRole,
    override val text: String,
) : SimpleTextAdapter.Item
