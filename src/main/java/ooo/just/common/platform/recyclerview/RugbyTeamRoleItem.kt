/*
 * Pairs a RugbyTeamRole with label text for SimpleTextAdapter; no checked flag.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.RugbyTeamRole

data class RugbyTeamRoleItem(
    val teamRole: RugbyTeamRole,
    override val text: String
) : SimpleTextAdapter.Item
