/*
 * Defines the closed set of navigation events emitted from the other-club profile, each case
 * carrying the values its destination needs, so a `when` over this sealed type can be exhaustive.
 */
package ooo.just.features.otherclubprofile

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.common.Role
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportClubEntity

sealed class OtherClubProfileNavigationEvent : NavigationEvent {

    /**
     * An object rather than a class because it carries no data, so one shared instance serves
     * every back event.
     */
    object BackClicked : OtherClubProfileNavigationEvent()

    /**
     * Cases are plain classes, not data classes, so two events with equal fields still compare
     * unequal.
     */
    class SportsmenClicked(
        val outEventId: String,
        val alias: String,
    ) : OtherClubProfileNavigationEvent()

    /**
     * Country and league are nullable, so handlers must accept either one being absent.
     */
    class LeagueClicked(
        val discipline: JustDisciplineEntity,
        val country: CountryEntity?,
        val isProfessional: Boolean,
        val isDisability: Boolean,
        val league: LeagueEntity?,
        val role: Role
    ) : OtherClubProfileNavigationEvent()

    class ManagersClicked(
        val clubId: String,
        val discipline: JustDisciplineEntity
    ) : OtherClubProfileNavigationEvent()

    class ReviewClubDescriptionClicked(
        val description: String
    ) : OtherClubProfileNavigationEvent()

    class SeeAllAdsClicked(
        val outEventId: String,
        val sportClub: SportClubEntity,
        val isSelf: Boolean
    ) : OtherClubProfileNavigationEvent()

    class ShowUserProfileClicked(
        val alias: String
    ) : OtherClubProfileNavigationEvent()
}
