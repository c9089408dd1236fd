/*
 * Navigation requests the soccer filters screen emits; picker requests carry the outgoing event id
 * used to route results back.
 */
package ooo.just.features.soccerfilters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class SoccerFiltersNavigationEvent : NavigationEvent {

    class ChooseCountryClicked(
        val outEventId: String
    ) : SoccerFiltersNavigationEvent()

    /**
     * City selection requires a country, unlike league selection, where it may be null.
     */
    class ChooseCityClicked(
        val outEventId: String,
        val country: CountryEntity
    ) : SoccerFiltersNavigationEvent()

    class ChooseLeagueClicked(
        val outEventId: String,
        val country: CountryEntity?,
        val isProfessional: Boolean
    ) : SoccerFiltersNavigationEvent()

    object FindSportsmenClicked : SoccerFiltersNavigationEvent()

    object ExitClicked : SoccerFiltersNavigationEvent()
}
