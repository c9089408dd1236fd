/*
 * Navigation events sent from the wow filters screen; the country and city choices carry an
 * outgoing event id, and the city choice also carries the country.
 */
package ooo.just.features.wowfilters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class WowFiltersNavigationEvent : NavigationEvent {
    object ExitClicked : WowFiltersNavigationEvent()
    object FindSportsmenClicked : WowFiltersNavigationEvent()
    class ChooseCountryClicked(val outEventId: String) : WowFiltersNavigationEvent()
    class ChooseCityClicked(val outEventId: String, val country: CountryEntity) :
        WowFiltersNavigationEvent()
}
