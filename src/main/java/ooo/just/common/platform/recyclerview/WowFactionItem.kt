/*
 * Wraps a WowFaction with its text as a SimpleTextAdapter item, without checked state.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.career.WowFaction

data class WowFactionItem(
    val faction: WowFaction,
    override val text: String
) : SimpleTextAdapter.Item
