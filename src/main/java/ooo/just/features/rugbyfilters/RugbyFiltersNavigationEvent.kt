/*
 * Navigation events the rugby filters screen emits. Each choose event carries an outEventId, the
 * city chooser also needs a country, and the league chooser takes an optional country plus a
 * professional flag.
 */
package ooo.just.features.rugbyfilters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class RugbyFiltersNavigationEvent : NavigationEvent {

    class ChooseCountryClicked(
        val outEventId: String
    ) : RugbyFiltersNavigationEvent()

    class ChooseCityClicked(
        val outEventId: String,
        val country: CountryEntity
    ) : RugbyFiltersNavigationEvent()

    class ChooseLeagueClicked(
        val outEventId: String,
        val country: CountryEntity?,
        val isProfessional: Boolean
    ) : RugbyFiltersNavigationEvent()

    object FindSportsmenClicked : RugbyFiltersNavigationEvent()

    object ExitClicked : RugbyFiltersNavigationEvent()
}
