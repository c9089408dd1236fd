/*
 * Reads the jobStatus value from a view model, returning it unchanged.
 */
package ooo.just.features.valorantcareerother

import ooo.just.domain.common.JobStatus

object JobStatusGetter :
    (ValorantCareerOtherView.ViewModel) -> JobStatus by { it.jobStatus }
