/*
 * Ties a JobStatus to the text a SimpleTextAdapter row shows.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.JobStatus

data class JobStatusItem(val jobStatus: JobStatus, override val text: String) : SimpleTextAdapter.Item
