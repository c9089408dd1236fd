/*
 * Pairs a DisabilitySupport value with the label SimpleTextAdapter shows.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.DisabilitySupport

data class DisabilitySupportItem(
    val disabilitySupport: DisabilitySupport,
    override val text: String,
) : SimpleTextAdapter.Item
