/*
 * Navigation events of the filters screen. The country and city choices carry the outgoing event
 * id, and the city choice also carries the chosen country, while search and exit carry no data.
 */
package ooo.just.features.revelationfilters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class RevelationFiltersNavigationEvent : NavigationEvent {
    class ChooseCountryClicked(val outEventId: String) : RevelationFiltersNavigationEvent()
    class ChooseCityClicked(val outEventId: String, val country: CountryEntity) : RevelationFiltersNavigationEvent()
    object FindSportsmenClicked : RevelationFiltersNavigationEvent()
    object ExitClicked : RevelationFiltersNavigationEvent()
}
