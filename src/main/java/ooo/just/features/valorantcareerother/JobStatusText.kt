/*
 * Turns a job status into its localized string, resolved through the field's context.
 */
package ooo.just.features.valorantcareerother

import android.content.getJobStatusString
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.JobStatus

class JobStatusText(private val view: FieldView) :
    (JobStatus) -> String by { getJobStatusString(view.context, it) }
