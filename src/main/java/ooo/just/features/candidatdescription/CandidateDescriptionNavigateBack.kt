/*
 * Event the candidate description screen sends its coordinator to navigate back.
 */
package ooo.just.features.candidatdescription

import ooo.just.common.navigation.NavigationEvent

object CandidateDescriptionNavigateBack : NavigationEvent
