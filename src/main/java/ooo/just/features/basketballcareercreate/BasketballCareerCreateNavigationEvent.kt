/*
 * Lists the navigation events this screen emits: going back, choosing a league and finishing
 * career creation.
 */
package ooo.just.features.basketballcareercreate

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class BasketballCareerCreateNavigationEvent : NavigationEvent {
    object NavigatedBack : BasketballCareerCreateNavigationEvent()
    /**
     * Carries the out event id plus an optional country and professional flag.
     */
    class ChooseLeague(
        val outEventId: String,
        val country: CountryEntity?,
        val isProfessional: Boolean?
    ) : BasketballCareerCreateNavigationEvent()

    object CareerCreated : BasketballCareerCreateNavigationEvent()
}
