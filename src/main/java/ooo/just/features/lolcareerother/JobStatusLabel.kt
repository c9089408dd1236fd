/*
 * Converts a job status into its display string using the field view's context, ready for showing
 * in that field.
 */
package ooo.just.features.lolcareerother

import android.content.getJobStatusString
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.JobStatus

internal class JobStatusLabel(
    private val view: FieldView
) : (JobStatus) -> String {

    override fun invoke(it: JobStatus): String {
        return view.context.getJobStatusString(it)
    }
}
