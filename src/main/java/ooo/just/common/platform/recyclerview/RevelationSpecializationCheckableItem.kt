/*
 * Pairs a RevelationSpecialization with label text and a mutable checked flag for
 * CheckableTextAdapter.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.career.RevelationSpecialization

data class RevelationSpecializationCheckableItem(
    val specialization: RevelationSpecialization,
    override val text: String,
    override var isChecked: Boolean
) : CheckableTextAdapter.Item
