/*
 * Maps a job status to its display text through the context of the given field view.
 */
package ooo.just.features.dota2careerother

import android.content.getJobStatusString

import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.JobStatus

class JobStatusLabel(
	private val view: FieldView
) : (JobStatus) -> String {

	override fun invoke(status: JobStatus): String {
		return view.context.getJobStatusString(status)
	}

}
