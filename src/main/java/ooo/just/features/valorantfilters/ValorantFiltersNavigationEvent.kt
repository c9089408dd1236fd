/*
 * Lists the navigation events the filters screen can raise. Exit and find carry no data. Each
 * choose event carries an outEventId, and the city event also carries a country.
 */
package ooo.just.features.valorantfilters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class ValorantFiltersNavigationEvent : NavigationEvent {
    object ExitClicked : ValorantFiltersNavigationEvent()
    object FindSportsmenClicked : ValorantFiltersNavigationEvent()
    /**
     * These are plain classes, not data classes, so two instances with the same outEventId are not
     * equal.
     */
    class ChooseCountryClicked(val outEventId: String) : ValorantFiltersNavigationEvent()
    class ChooseCityClicked(
            val outEventId: String,
            val country: CountryEntity
    ) : ValorantFiltersNavigationEvent()

    class ChooseRankClicked(val outEventId: String) : ValorantFiltersNavigationEvent()
    class ChooseLeagueClicked(val outEventId: String) : ValorantFiltersNavigationEvent()
}
