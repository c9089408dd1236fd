/*
 * Holds the navigation events the ads list screen hands to the coordinator.
 */
package ooo.just.features.adslist

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.ads.VacancyEntity

sealed class AdsListNavigationEvent: NavigationEvent {

    /**
     * outEventId travels with each click so the opened screen can address its results back. isSelf
     * travels with the opened vacancy.
     */
    class AdClick(
        val outEventId: String,
        val sportClub: SportClubEntity,
        val vacancyEntity: VacancyEntity,
        val isSelf: Boolean
    ): AdsListNavigationEvent()

    class NewAdClicked(
        val outEventId: String,
        val sportClub: SportClubEntity
    ): AdsListNavigationEvent()

    object BackClicked: AdsListNavigationEvent()
}
