/*
 * Plain text list item that carries a BasketballTeamRole with its text.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.BasketballTeamRole

data class BasketballTeamRoleItem(
    val teamRole: BasketballTeamRole,
    override val text: String,
) : SimpleTextAdapter.Item
