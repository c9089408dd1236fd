package ooo.just.features.overwatchfilters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

/**
 * Navigation events emitted by the filters screen. Exit and find-sportsmen are plain objects,
 * while the choose-country, city, league and rank events each carry an outEventId; choosing a city
 * also carries a CountryEntity.
 */
sealed class OverwatchFiltersNavigationEvent : NavigationEvent {

    object ExitClicked : OverwatchFiltersNavigationEvent()

    object FindSportsmenClicked : OverwatchFiltersNavigationEvent()

    class ChooseCountryClicked(val outEventId: String) : OverwatchFiltersNavigationEvent()

    class ChooseCityClicked(val outEventId: String, val country: CountryEntity)
        : OverwatchFiltersNavigationEvent()

    class ChooseLeagueClicked(val outEventId: String) : OverwatchFiltersNavigationEvent()

    class ChooseRankClicked(val outEventId: String) : OverwatchFiltersNavigationEvent()
}
