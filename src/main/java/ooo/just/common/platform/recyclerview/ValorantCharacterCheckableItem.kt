/*
 * Pairs a ValorantCharacter with its display text and a mutable checked state, for use as a
 * CheckableTextAdapter row.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.career.ValorantCharacter

data class ValorantCharacterCheckableItem(
    val character: ValorantCharacter,
    override val text: String,
    override var isChecked: Boolean
) : CheckableTextAdapter.Item
