/*
 * Navigation events raised by the fitness filters screen, some as singletons and some carrying an
 * outEventId plus the country or professional flag a chooser needs.
 */
package ooo.just.features.fitnessfilters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed interface FitnessFiltersNavigationEvent : NavigationEvent {

    object ExitClicked : FitnessFiltersNavigationEvent

    class ChooseCountryClicked(
        val outEventId: String
    ) : FitnessFiltersNavigationEvent

    class ChooseCityClicked(
        val outEventId: String,
        val country: CountryEntity
    ) : FitnessFiltersNavigationEvent

    /**
     * Unlike the city chooser, the league chooser accepts a null country.
     */
    class ChooseLeagueClicked(
        val outEventId: String,
        val country: CountryEntity?,
        val isProfessional: Boolean
    ) : FitnessFiltersNavigationEvent

    object FindSportsmenClicked : FitnessFiltersNavigationEvent
}
