/*
 * Navigation events the volleyball filters screen emits; the chooser events carry the outEventId
 * that the result should come back under.
 */
package ooo.just.features.volleyballfilters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed interface VolleyballFiltersNavigationEvent : NavigationEvent {

    class ChooseCountryClicked(val outEventId: String) : VolleyballFiltersNavigationEvent

    /**
     * A city choice needs a country, while the league choice below accepts a null one.
     */
    class ChooseCityClicked(val outEventId: String, val country: CountryEntity)
        : VolleyballFiltersNavigationEvent

    class ChooseLeagueClicked(
        val outEventId: String,
        val country: CountryEntity?,
        val isProfessional: Boolean
    ) : VolleyballFiltersNavigationEvent

    /**
     * Carries no data, unlike the chooser events above.
     */
    object FindSportsmenClicked : VolleyballFiltersNavigationEvent

    object ExitClicked : VolleyballFiltersNavigationEvent
}
