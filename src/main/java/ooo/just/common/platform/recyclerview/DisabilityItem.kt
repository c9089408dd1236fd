/*
 * Pairs a Disability with the label shown by SimpleTextAdapter.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.Disability

data class DisabilityItem(
    val disability: Disability,
    override val text: String,
) : SimpleTextAdapter.Item
