/*
 * Pairs a strong leg with its label for SimpleTextAdapter rows.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.StrongLeg

data class StrongLegItem(
    val strongLeg: StrongLeg,
    override val text: String,
): SimpleTextAdapter.Item
