/*
 * Pairs a DisabilitySearch value with its SimpleTextAdapter label.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.DisabilitySearch

data class DisabilitySearchItem(
    val disabilitySearch: DisabilitySearch,
    override val text: String,
) : SimpleTextAdapter.Item
