/*
 * Extracts the job status from the state, producing the JobStatus type that JobStatusText accepts.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.domain.common.JobStatus
import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object JobStatusValue : (State) -> JobStatus {

  override fun invoke(state: State) = state.jobStatus
}
