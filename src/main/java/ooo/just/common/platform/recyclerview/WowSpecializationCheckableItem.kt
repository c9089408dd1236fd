/*
 * Pairs a WowSpecialization with text and a mutable isChecked flag, and data-class equality
 * compares all three properties.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.career.WowSpecialization

data class WowSpecializationCheckableItem(
	val specialization: WowSpecialization,
	override val text: String,
	override var isChecked: Boolean
) : CheckableTextAdapter.Item
