/*
 * Navigation events that the search screen emits: one when a club or agency is chosen, carrying
 * that club, and one when filters are opened, carrying the current filter.
 */
package ooo.just.features.searchclubandagency

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.search.SearchClubAndAgencyFilterEntity

sealed class SearchClubAndAgencyNavigationEvent : NavigationEvent {

    class ClubOrAgencyChosen(val outEventId: String, val sportClub: SportClubEntity) :
        SearchClubAndAgencyNavigationEvent()

    /**
     * Carries both an outgoing and an incoming event id alongside the filter, for the filter
     * screen's round trip.
     */
    class OpenFiltersClicked(
        val filter: SearchClubAndAgencyFilterEntity,
        val outEventId: String,
        val inEventId: String
    ) :
        SearchClubAndAgencyNavigationEvent()
}
