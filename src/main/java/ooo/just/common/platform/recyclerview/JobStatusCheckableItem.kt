/*
 * Ties a JobStatus to its shown text and a changeable checked state for CheckableTextAdapter rows.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.JobStatus

data class JobStatusCheckableItem(
    val jobStatus: JobStatus,
    override val text: String,
    override var isChecked: Boolean
) : CheckableTextAdapter.Item
