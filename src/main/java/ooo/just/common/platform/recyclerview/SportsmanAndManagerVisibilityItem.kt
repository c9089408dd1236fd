/*
 * Pairs a visibility value with its label text for rows of SimpleTextAdapter.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.SportsmanAndManagersVisibility

data class SportsmanAndManagerVisibilityItem(
    val visibility: SportsmanAndManagersVisibility,
    override val text: String,
): SimpleTextAdapter.Item
