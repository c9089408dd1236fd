/*
 * Closed set of navigation requests from this screen. Both choose events carry an outgoing event
 * id, and choosing a city also carries the country.
 */
package ooo.just.features.unsupporteddisciplinefilters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class UnsupportedDisciplineFiltersNavigationEvent : NavigationEvent {

    class ChooseCountryClicked(
        val outEventId: String
    ) : UnsupportedDisciplineFiltersNavigationEvent()

    class ChooseCityClicked(
        val outEventId: String,
        val country: CountryEntity
    ) : UnsupportedDisciplineFiltersNavigationEvent()

    object FindSportsmenClicked : UnsupportedDisciplineFiltersNavigationEvent()

    object ExitClicked : UnsupportedDisciplineFiltersNavigationEvent()
}
