/*
 * Pairs a ReportCause with label text as a SimpleTextAdapter item.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.ReportCause

data class ReportCauseItem(
    val cause: ReportCause,
    override val text: String
) : SimpleTextAdapter.Item
