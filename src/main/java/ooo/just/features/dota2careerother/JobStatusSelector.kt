/*
 * Reads the job status from a feature state; by its type the result is never null.
 */
package ooo.just.features.dota2careerother

import ooo.just.domain.common.JobStatus

class JobStatusSelector : (OtherDota2CareerFeature.State) -> JobStatus {

	override fun invoke(state: OtherDota2CareerFeature.State) = state.jobStatus

}
