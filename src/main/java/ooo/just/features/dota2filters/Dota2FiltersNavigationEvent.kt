/*
 * Navigation events emitted by the filters screen. The four choose events carry an outEventId, and
 * city selection also carries the chosen country. The events with no data are singleton objects.
 */
package ooo.just.features.dota2filters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class Dota2FiltersNavigationEvent : NavigationEvent {
    class ChooseCountryClicked(val outEventId: String) : Dota2FiltersNavigationEvent()
    class ChooseCityClicked(val outEventId: String, val country: CountryEntity) : Dota2FiltersNavigationEvent()
    object FindSportsmenClicked : Dota2FiltersNavigationEvent()
    object ExitClicked : Dota2FiltersNavigationEvent()
    class ChooseRankClicked(val outEventId: String) : Dota2FiltersNavigationEvent()
    class ChooseLeagueClicked(val outEventId: String) : Dota2FiltersNavigationEvent()
}
