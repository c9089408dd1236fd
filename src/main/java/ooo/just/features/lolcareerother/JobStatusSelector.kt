/*
 * Picks the job status out of the feature state so it can be labelled and displayed.
 */
package ooo.just.features.lolcareerother

import ooo.just.domain.common.JobStatus

internal object JobStatusSelector : (OtherLeagueOfLegendsCareerFeature.State) -> JobStatus {

    override fun invoke(it: OtherLeagueOfLegendsCareerFeature.State): JobStatus {
        return it.jobStatus
    }
}
