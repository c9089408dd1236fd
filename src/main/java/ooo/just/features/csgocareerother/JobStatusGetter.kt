/*
 * Reads the jobStatus value from a feature state without any conversion.
 */
package ooo.just.features.csgocareerother

import ooo.just.domain.common.JobStatus

object JobStatusGetter : (OtherCsgoCareerFeature.State) -> JobStatus {
    override fun invoke(state: OtherCsgoCareerFeature.State) = state.jobStatus
}
