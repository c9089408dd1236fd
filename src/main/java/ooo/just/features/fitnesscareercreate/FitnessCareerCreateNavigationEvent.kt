/*
 * Lists the navigation events this screen can emit: asking to choose a league, reporting a created
 * career, and going back.
 */
package ooo.just.features.fitnesscareercreate

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed interface FitnessCareerCreateNavigationEvent : NavigationEvent {
    /**
     * This is a plain class rather than a data class, so two events with equal fields are not
     * equal.
     */
    class ChooseLeague(
            val outEventId: String,
            val country: CountryEntity?,
            val isProfessional: Boolean?
    ) : FitnessCareerCreateNavigationEvent

    object CareerCreated : FitnessCareerCreateNavigationEvent
    object NavigatedBack : FitnessCareerCreateNavigationEvent
}
