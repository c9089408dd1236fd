/*
 * Returns the view model's job status as is; JobStatusLabel can turn it into text.
 */
package ooo.just.features.careerother

import ooo.just.domain.common.JobStatus

/**
 * Get job status value.
 */
internal object JobStatusValue : (CareerOtherView.ViewModel) -> JobStatus {

	override fun invoke(it: CareerOtherView.ViewModel): JobStatus = it.jobStatus
}
