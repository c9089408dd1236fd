/*
 * Closed set of navigation events the rugby career creation screen can emit: going back, asking to
 * pick a league, and finishing creation.
 */
package ooo.just.features.rugbycareercreate

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class RugbyCareerCreateNavigationEvent : NavigationEvent {
    object NavigatedBack : RugbyCareerCreateNavigationEvent()
    /**
     * Country and isProfessional are nullable, so a league choice can be requested before either
     * is set.
     */
    class ChooseLeague(val outEventId: String, val country: CountryEntity?, val isProfessional: Boolean?) : RugbyCareerCreateNavigationEvent()
    object CareerCreated : RugbyCareerCreateNavigationEvent()
}
