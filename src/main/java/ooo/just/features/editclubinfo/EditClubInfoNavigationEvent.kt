/*
 * Lists the navigation requests that the club-info editor can send as NavigationEvent values. Each
 * case that carries data passes an outEventId along with what its target screen needs.
 */
package ooo.just.features.editclubinfo

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class EditClubInfoNavigationEvent : NavigationEvent {
    object BackClicked : EditClubInfoNavigationEvent()
    class ChooseCountryClicked(val outEventId: String) : EditClubInfoNavigationEvent()
    class ChooseCityClicked(val outEventId: String, val country: CountryEntity) : EditClubInfoNavigationEvent()
    class DescriptionClicked(val outEventId: String, val alias: String, val name: String, val description: String) : EditClubInfoNavigationEvent()
    /**
     * country is nullable here, unlike in ChooseCityClicked.
     */
    class ChooseLeagueClicked(val disciplineSlug: String, val outEventId: String, val country: CountryEntity?, val isProfessional: Boolean) : EditClubInfoNavigationEvent()
}
