/*
 * Navigation events the filters screen emits. The country and city choice events carry an
 * outEventId, and the city choice also carries the chosen country; the search and exit events
 * carry no data.
 */
package ooo.just.features.bladeandsoulfilters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class BladeAndSoulFiltersNavigationEvent : NavigationEvent {

    class ChooseCountryClicked(val outEventId: String) : BladeAndSoulFiltersNavigationEvent()

    class ChooseCityClicked(
        val outEventId: String,
        val country: CountryEntity
    ) : BladeAndSoulFiltersNavigationEvent()

    object FindSportsmenClicked : BladeAndSoulFiltersNavigationEvent()

    object ExitClicked : BladeAndSoulFiltersNavigationEvent()
}
