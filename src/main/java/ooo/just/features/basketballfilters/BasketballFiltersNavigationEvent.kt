/*
 * Navigation events emitted by the basketball filters screen. The country, league and city choices
 * each carry an outEventId. City requires a non-null country, while league accepts a null one plus
 * a professional flag. Finding sportsmen and exit carry no data and are singletons.
 */
package ooo.just.features.basketballfilters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class BasketballFiltersNavigationEvent : NavigationEvent {

    class ChooseCountryClicked(val outEventId: String) : BasketballFiltersNavigationEvent()

    class ChooseLeagueClicked(
            val outEventId: String,
            val country: CountryEntity?,
            val isProfessional: Boolean) : BasketballFiltersNavigationEvent()

    class ChooseCityClicked(
            val outEventId: String,
            val country: CountryEntity) : BasketballFiltersNavigationEvent()

    object FindSportsmenClicked : BasketballFiltersNavigationEvent()

    object ExitClicked : BasketballFiltersNavigationEvent()
}
