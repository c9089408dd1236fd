/*
 * Plain text list item that carries a BladeAndSoulFaction with its display text.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.career.BladeAndSoulFaction

data class BladeAndSoulFactionItem(
    val faction: BladeAndSoulFaction,
    override val text: String,
) : SimpleTextAdapter.Item
