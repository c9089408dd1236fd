/*
 * Lists the navigation requests raised by the club and agency filter screen. Each choose event
 * carries an outEventId. A city choice requires a country.
 */
package ooo.just.features.clubandagencyfilters

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class ClubAndAgencyFiltersNavigationEvent : NavigationEvent {
    class ChooseCountryClicked(val outEventId: String) : ClubAndAgencyFiltersNavigationEvent()
    class ChooseCityClicked(val outEventId: String, val country: CountryEntity) : ClubAndAgencyFiltersNavigationEvent()
    /**
     * The country is nullable here, so a league can be chosen with no country selected.
     */
    class ChooseLeagueClicked(val outEventId: String, val disciplineSlug: String, val country: CountryEntity?, val isProfessional: Boolean) : ClubAndAgencyFiltersNavigationEvent()
    object ExitClicked : ClubAndAgencyFiltersNavigationEvent()
    object FindClubOrAgencyClicked : ClubAndAgencyFiltersNavigationEvent()
}
