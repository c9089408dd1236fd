/*
 * Sealed set of navigation events from the tournament filters screen: exit, find tournament, and
 * country or city choice requests that carry an outEventId, with city requests also carrying the
 * country.
 */
package ooo.just.features.tournamentfilters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class TournamentFiltersNavigationEvent : NavigationEvent {
    object ExitClicked : TournamentFiltersNavigationEvent()
    class ChooseCountryClicked(val outEventId: String) : TournamentFiltersNavigationEvent()
    class ChooseCityClicked(val outEventId: String, val country: CountryEntity) :
        TournamentFiltersNavigationEvent()

    object FindTournamentClicked : TournamentFiltersNavigationEvent()
}
