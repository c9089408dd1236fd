/*
 * A closed set of navigation requests from the football filters screen. Each choose variant
 * carries an outEventId. The league and city variants also carry the country.
 */
package ooo.just.features.footballfilters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class FootballFiltersNavigationEvent : NavigationEvent {
    object ExitClicked : FootballFiltersNavigationEvent()
    object FindSportsmenClicked : FootballFiltersNavigationEvent()
    /**
     * Country is nullable here, unlike in ChooseCityClicked, so a league can be requested with no
     * country set.
     */
    class ChooseLeagueClicked(val outEventId: String, val country: CountryEntity?,
                              val isProfessional: Boolean) : FootballFiltersNavigationEvent()
    class ChooseCountryClicked(val outEventId: String) : FootballFiltersNavigationEvent()
    class ChooseCityClicked(val outEventId: String, val country: CountryEntity) : FootballFiltersNavigationEvent()
}
