/*
 * Converts a JobStatus to display text through getJobStatusString on the view's context; it takes
 * the status, not the state, matching JobStatusValue's output.
 */
package ooo.just.features.overwatchcareerother

import android.content.getJobStatusString
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.JobStatus

internal class JobStatusText(
    private val view: FieldView
) : (JobStatus) -> String {

  override fun invoke(jobStatus: JobStatus): String {
    return view.context.getJobStatusString(jobStatus)
  }
}
