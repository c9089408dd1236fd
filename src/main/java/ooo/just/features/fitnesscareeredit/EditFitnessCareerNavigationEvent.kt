/*
 * Navigation events for editing a fitness career: closing it, or choosing a league with an
 * outEventId, an optional country and an optional professional flag.
 */
package ooo.just.features.fitnesscareeredit

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed interface EditFitnessCareerNavigationEvent : NavigationEvent {
    object CloseCareer : EditFitnessCareerNavigationEvent

    class ChooseLeague(
        val outEventId: String,
        val country: CountryEntity?,
        val isProfessional: Boolean?
    ) : EditFitnessCareerNavigationEvent
}
