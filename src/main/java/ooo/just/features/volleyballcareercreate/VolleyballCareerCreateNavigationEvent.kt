/*
 * Lists the navigation requests the career creation flow can make: choosing a league, finishing
 * creation, or going back.
 */
package ooo.just.features.volleyballcareercreate

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class VolleyballCareerCreateNavigationEvent : NavigationEvent {

    /**
     * Country and professional status may be null.
     */
    class ChooseLeague(
            val outEventId: String,
            val country: CountryEntity?,
            val isProfessional: Boolean?
    ) : VolleyballCareerCreateNavigationEvent()

    object CareerCreated : VolleyballCareerCreateNavigationEvent()

    object NavigatedBack : VolleyballCareerCreateNavigationEvent()

}
