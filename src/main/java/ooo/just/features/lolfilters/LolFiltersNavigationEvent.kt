/*
 * Navigation events that the filters screen sends to open a chooser, find sportsmen or exit. Each
 * chooser event carries an outEventId string, and the city chooser also gets the selected
 * CountryEntity. Finding sportsmen and exiting carry no data.
 */
package ooo.just.features.lolfilters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class LolFiltersNavigationEvent : NavigationEvent {
    class ChooseCountryClicked(val outEventId: String) : LolFiltersNavigationEvent()
    class ChooseCityClicked(val outEventId: String, val country: CountryEntity) : LolFiltersNavigationEvent()
    class ChooseLeagueClicked(val outEventId: String) : LolFiltersNavigationEvent()
    class ChooseRankClicked(val outEventId: String) : LolFiltersNavigationEvent()
    object FindSportsmenClicked : LolFiltersNavigationEvent()
    object ExitClicked : LolFiltersNavigationEvent()
}
