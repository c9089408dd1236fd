/*
 * Navigation events for choosing a club, each carrying the data its destination needs. Because the
 * class is sealed, a `when` over these subtypes can be exhaustive.
 */
package ooo.just.features.chooseclub

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.common.Experience
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportClubEntity

sealed class ChooseClubNavigationEvent : NavigationEvent {

    class ChooseCountryClicked(val outEventId: String) : ChooseClubNavigationEvent()

    /**
     * Unlike the league event, the city event requires a non-null country.
     */
    class ChooseCityClicked(val outEventId: String, val country: CountryEntity) : ChooseClubNavigationEvent()

    /**
     * Country and professional status may be null here.
     */
    class ChooseLeagueClicked(
        val disciplineSlug: String,
        val outEventId: String,
        val country: CountryEntity?,
        val isProfessional: Boolean?,
    ) : ChooseClubNavigationEvent()

    /**
     * Declared as a singleton object because it carries no data.
     */
    object BackClicked : ChooseClubNavigationEvent()

    class ClubChosen(val sportClub: SportClubEntity) : ChooseClubNavigationEvent()

    /**
     * Only the experience may be null.
     */
    class NotFoundClub(
        val discipline: JustDisciplineEntity,
        val experience: Experience?,
        val organizationType: OrganizationType,
    ) : ChooseClubNavigationEvent()
}
