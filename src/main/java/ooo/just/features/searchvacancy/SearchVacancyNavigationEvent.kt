/*
 * A sealed set of navigation events from the vacancy search screen, so handlers can match every
 * case.
 */
package ooo.just.features.searchvacancy

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.entities.search.SearchVacancyFilterEntity

sealed class SearchVacancyNavigationEvent : NavigationEvent {
    /**
     * Carries the current filter plus both an outgoing and an incoming event id.
     */
    class OpenFiltersClicked(
        val filter: SearchVacancyFilterEntity,
        val outEventId: String,
        val inEventId: String
    ) : SearchVacancyNavigationEvent()

    class VacancyChosen(
        val outEventId: String,
        val ad: VacancyEntity,
        val isSelf: Boolean
    ) : SearchVacancyNavigationEvent()
}
