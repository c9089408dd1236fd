/*
 * Navigation events for editing a football career: closing the career screen, or choosing a league
 * given an event id plus an optional country and professional flag.
 */
package ooo.just.features.footballcareeredit

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class EditFootballCareerNavigationEvent : NavigationEvent {

    object CloseCareer : EditFootballCareerNavigationEvent()

    class ChooseLeague(
        val outEventId: String,
        val country: CountryEntity?,
        val isProfessional: Boolean?,
    ) : EditFootballCareerNavigationEvent()
}
