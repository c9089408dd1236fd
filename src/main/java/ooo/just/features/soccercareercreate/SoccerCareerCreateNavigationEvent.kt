/*
 * Navigation events from the career-creation screen: going back, finishing creation, or opening
 * league choice with a reply id plus an optional country and professional flag.
 */
package ooo.just.features.soccercareercreate

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class SoccerCareerCreateNavigationEvent : NavigationEvent {
    object NavigatedBack : SoccerCareerCreateNavigationEvent()
    class ChooseLeague(
        val outEventId: String,
        val country: CountryEntity?,
        val isProfessional: Boolean?
    ) : SoccerCareerCreateNavigationEvent()
    object CareerCreated : SoccerCareerCreateNavigationEvent()
}
