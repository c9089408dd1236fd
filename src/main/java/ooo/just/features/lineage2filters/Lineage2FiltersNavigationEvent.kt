/*
 * Navigation events for the filters screen. Both choose events carry the outEventId, and the city
 * choice also carries the selected country.
 */
package ooo.just.features.lineage2filters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class Lineage2FiltersNavigationEvent : NavigationEvent {

    object ExitClicked : Lineage2FiltersNavigationEvent()

    class ChooseCountryClicked(val outEventId: String) : Lineage2FiltersNavigationEvent()

    class ChooseCityClicked(
        val outEventId: String,
        val country: CountryEntity,
    ) : Lineage2FiltersNavigationEvent()

    object FindSportsmenClicked : Lineage2FiltersNavigationEvent()
}
