/*
 * Navigation events for the career creation screen: choosing a league, career created, or
 * navigating back.
 */
package ooo.just.features.icehockeycareercreate

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class IceHockeyCareerCreateNavigationEvent : NavigationEvent {
    /**
     * Carries an outgoing event id plus a country and a professional flag, either of which may be
     * null.
     */
    class ChooseLeague(
        val outEventId: String,
        val country: CountryEntity?,
        val isProfessional: Boolean?
    ) : IceHockeyCareerCreateNavigationEvent()

    object CareerCreated : IceHockeyCareerCreateNavigationEvent()

    object NavigatedBack : IceHockeyCareerCreateNavigationEvent()
}
