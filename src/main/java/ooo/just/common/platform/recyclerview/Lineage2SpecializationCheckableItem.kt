/*
 * Pairs a Lineage2Specialization with label text and a checked flag for CheckableTextAdapter.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.career.Lineage2Specialization

data class Lineage2SpecializationCheckableItem(
    val specialization: Lineage2Specialization,
    override val text: String,
    override var isChecked: Boolean
) : CheckableTextAdapter.Item
