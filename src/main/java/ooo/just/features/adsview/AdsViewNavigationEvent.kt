/*
 * Navigation events from the ads view: opening a vacancy with its out event id and sport club, or
 * going back.
 */
package ooo.just.features.adsview

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.ads.VacancyEntity

sealed class AdsViewNavigationEvent : NavigationEvent {
    class AdViewClick(
        val outEventId: String,
        val sportClub: SportClubEntity,
        val vacancyEntity: VacancyEntity
    ) : AdsViewNavigationEvent()

    object BackClicked : AdsViewNavigationEvent()
}
