/*
 * Pairs a Dota2TeamRole with its label and a toggleable checked flag for CheckableTextAdapter.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.Dota2TeamRole

data class Dota2TeamRoleCheckableItem(
    val teamRole: Dota2TeamRole,
    override val text: String,
    override var isChecked: Boolean,
) : CheckableTextAdapter.Item
