/*
 * Closed set of navigation events this filter screen emits. The choose events carry the outEventId
 * that the selection should be reported under, and the city event also carries the chosen country.
 */
package ooo.just.features.vacancyfilters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class VacancyFiltersNavigationEvent : NavigationEvent {
    object ExitClicked : VacancyFiltersNavigationEvent()

    class ChooseCountryClicked(
        val outEventId: String,
    ) : VacancyFiltersNavigationEvent()

    class ChooseCityClicked(
        val outEventId: String,
        val country: CountryEntity,
    ) : VacancyFiltersNavigationEvent()

    object FindVacancyClicked : VacancyFiltersNavigationEvent()
}
