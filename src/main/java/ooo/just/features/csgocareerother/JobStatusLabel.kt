/*
 * Turns a JobStatus into display text using the context of the wrapped field view.
 */
package ooo.just.features.csgocareerother

import android.content.getJobStatusString
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.JobStatus

class JobStatusLabel(private val view: FieldView) : (JobStatus) -> String {
    override fun invoke(value: JobStatus): String = view.context.getJobStatusString(value)
}
