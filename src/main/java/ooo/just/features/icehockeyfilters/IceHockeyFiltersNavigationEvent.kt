/*
 * Navigation events this screen can emit: two plain objects for exit and search, and three chooser
 * events that carry an outEventId.
 */
package ooo.just.features.icehockeyfilters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class IceHockeyFiltersNavigationEvent : NavigationEvent {
    object ExitClicked: IceHockeyFiltersNavigationEvent()
    object FindSportsmenClicked: IceHockeyFiltersNavigationEvent()
    class ChooseCountryClicked(val outEventId: String): IceHockeyFiltersNavigationEvent()
    class ChooseCityClicked(val outEventId: String, val country: CountryEntity): IceHockeyFiltersNavigationEvent()
    /**
     * Unlike ChooseCityClicked, country may be null here.
     */
    class ChooseLeagueClicked(val outEventId: String, val country: CountryEntity?, val isProfessional: Boolean): IceHockeyFiltersNavigationEvent()
}
