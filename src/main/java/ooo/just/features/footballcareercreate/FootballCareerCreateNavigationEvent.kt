/*
 * Navigation events the career-creation screen emits: going back, finishing creation, or opening
 * league choice with an outgoing event id and optional country and professional-level filters.
 */
package ooo.just.features.footballcareercreate

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class FootballCareerCreateNavigationEvent : NavigationEvent {

    object NavigatedBack : FootballCareerCreateNavigationEvent()

    object CareerCreated : FootballCareerCreateNavigationEvent()

    class ChooseLeague(
        val outEventId: String,
        val country: CountryEntity?,
        val isProfessional: Boolean?
    ) : FootballCareerCreateNavigationEvent()
}
