/*
 * Pairs a strong leg with its label and a mutable checked flag.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.StrongLeg

data class StrongLegCheckableItem(
    val strongLeg: StrongLeg,
    override val text: String,
    override var isChecked: Boolean,
): CheckableTextAdapter.Item
