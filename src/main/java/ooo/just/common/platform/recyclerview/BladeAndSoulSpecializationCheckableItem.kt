/*
 * Pairs a BladeAndSoulSpecialization value with the label and mutable checked flag that
 * CheckableTextAdapter displays and toggles.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.career.BladeAndSoulSpecialization

data class BladeAndSoulSpecializationCheckableItem(
    val specialization: BladeAndSoulSpecialization,
    override val text: String,
    override var isChecked: Boolean,
) : CheckableTextAdapter.Item
