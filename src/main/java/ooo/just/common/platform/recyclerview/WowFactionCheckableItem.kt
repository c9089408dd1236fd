/*
 * Pairs a WowFaction with its text and a mutable isChecked flag for CheckableTextAdapter.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.career.WowFaction

data class WowFactionCheckableItem(
	val faction: WowFaction,
	override val text: String,
	override var isChecked: Boolean
) : CheckableTextAdapter.Item
