/*
 * Navigation events that the filters screen emits. Each Choose variant carries the outEventId
 * under which the picked value should be returned. The city choice also carries the country to
 * pick within.
 */
package ooo.just.features.csgofilters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class CsgoFiltersNavigationEvent: NavigationEvent {

    object ExitClicked : CsgoFiltersNavigationEvent()

    object FindSportsmenClicked : CsgoFiltersNavigationEvent()

    class ChooseCountryClicked(val outEventId: String) : CsgoFiltersNavigationEvent()

    class ChooseCityClicked(val outEventId: String, val country: CountryEntity) : CsgoFiltersNavigationEvent()

    class ChooseRankClicked(val outEventId: String) : CsgoFiltersNavigationEvent()

    class ChooseLeagueClicked(val outEventId: String) : CsgoFiltersNavigationEvent()

}
