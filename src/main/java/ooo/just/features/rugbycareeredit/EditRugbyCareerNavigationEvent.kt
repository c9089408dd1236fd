/*
 * Defines the navigation events the rugby career editor can emit: close the career, or open league
 * selection with an event id, optional country and optional professional flag.
 */
package ooo.just.features.rugbycareeredit

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class EditRugbyCareerNavigationEvent : NavigationEvent {

    object CloseCareer : EditRugbyCareerNavigationEvent()

    class ChooseLeague(
        val outEventId: String,
        val country: CountryEntity?,
        val isProfessional: Boolean?
    ) : EditRugbyCareerNavigationEvent()
}
