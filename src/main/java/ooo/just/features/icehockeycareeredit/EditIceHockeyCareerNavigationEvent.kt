/*
 * Lists where this screen can navigate: to league selection, or away from the career editor.
 */
package ooo.just.features.icehockeycareeredit

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class EditIceHockeyCareerNavigationEvent : NavigationEvent {
    /**
     * Country and isProfessional are nullable filters; outEventId is carried with the request.
     */
    class ChooseLeague(
        val outEventId: String,
        val country: CountryEntity?,
        val isProfessional: Boolean?
    ) : EditIceHockeyCareerNavigationEvent()

    object CloseCareer : EditIceHockeyCareerNavigationEvent()
}
