/*
 * Maps a job status to its display string through the field view context's lookup, for use as a
 * label.
 */
package ooo.just.features.careerother

import android.content.getJobStatusString
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.JobStatus

/**
 * Get label from job status.
 */
internal class JobStatusLabel(private val view: FieldView) : (JobStatus) -> String {

	override fun invoke(it: JobStatus) = view.context.getJobStatusString(it)
}
