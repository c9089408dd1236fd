/*
 * The closed set of navigation requests the club profile creation screen can send, each a
 * NavigationEvent; the pick-country, pick-city and pick-league requests carry an outEventId.
 */
package ooo.just.features.createclubprofile

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity

sealed class CreateClubProfileNavigationEvent : NavigationEvent {
    object BackClicked : CreateClubProfileNavigationEvent()
    class ChooseCountryClicked(val outEventId: String) : CreateClubProfileNavigationEvent()
    class ChooseCityClicked(val outEventId: String, val country: CountryEntity) :
        CreateClubProfileNavigationEvent()
    /**
     * The country and the professional flag are nullable, so a league pick can be requested
     * without either of them.
     */
    class ChooseLeagueClicked(
        val disciplineSlug: String,
        val outEventId: String,
        val country: CountryEntity?,
        val isProfessional: Boolean?
    ) : CreateClubProfileNavigationEvent()
    class CompleteClicked(val discipline: JustDisciplineEntity) : CreateClubProfileNavigationEvent()
}
