/*
 * Navigation events the career editor can emit: opening the league choice, with an optional
 * country and professional filter, or closing the career.
 */
package ooo.just.features.soccercareeredit

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class EditSoccerCareerNavigationEvent : NavigationEvent {
    class ChooseLeague(
        val outEventId: String,
        val country: CountryEntity?,
        val isProfessional: Boolean?,
    ) : EditSoccerCareerNavigationEvent()

    object CloseCareer : EditSoccerCareerNavigationEvent()
}
