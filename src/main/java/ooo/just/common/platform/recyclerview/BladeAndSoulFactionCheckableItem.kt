/*
 * Checkable list item that pairs a BladeAndSoulFaction with its shown text and mutable checked
 * state.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.career.BladeAndSoulFaction

data class BladeAndSoulFactionCheckableItem(
    val faction: BladeAndSoulFaction,
    override val text: String,
    override var isChecked: Boolean,
) : CheckableTextAdapter.Item
