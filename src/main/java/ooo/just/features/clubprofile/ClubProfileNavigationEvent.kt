/*
 * Defines the closed set of navigation requests the club profile screen can raise, and each
 * subtype carries only the values its destination needs. Because the class is sealed, a when over
 * it can be exhaustive, so adding a subtype means every exhaustive when must handle it.
 */
package ooo.just.features.clubprofile

import ooo.just.common.entities.ImageType
import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.common.Role
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportClubEntity

sealed class ClubProfileNavigationEvent : NavigationEvent {

    /**
     * Events that carry no data are singleton objects, so they compare by identity and need no
     * allocation per click.
     */
    object BackClicked: ClubProfileNavigationEvent()

    class SeeAllAdsClicked(
        val outEventId: String,
        val sportClub: SportClubEntity,
        val isSelf: Boolean
    ) : ClubProfileNavigationEvent()

    object BecomeManagerClicked: ClubProfileNavigationEvent()

    class CandidatesClicked(val outEventId: String): ClubProfileNavigationEvent()

    class CreateAdsClicked(
        val outEventId: String,
        val sportClub: SportClubEntity
    ): ClubProfileNavigationEvent()

    /**
     * The country and league are nullable, so the receiver must cope with a club that lacks them,
     * while the discipline and role are always required.
     */
    class LeagueClicked(
        val discipline: JustDisciplineEntity,
        val country: CountryEntity?,
        val isProfessional: Boolean,
        val isDisability: Boolean,
        val league: LeagueEntity?,
        val role: Role,
    ) : ClubProfileNavigationEvent()

    class ManagersClicked(val clubId: String, val discipline: JustDisciplineEntity, val isSelf: Boolean) : ClubProfileNavigationEvent()

    /**
     * The imageType tells the receiver which image slot the cropped result belongs to, and the
     * imagePath locates the source image.
     */
    class OpenImageCrop(
        val outEventId: String,
        val imageType: ImageType,
        val imagePath: String,
    ) : ClubProfileNavigationEvent()

    class ReviewClubDescriptionClicked(
        val description: String,
    ) : ClubProfileNavigationEvent()

    class SportsmenClicked(
        val outEventId: String,
        val alias: String,
        val isSelf: Boolean
    ): ClubProfileNavigationEvent()

    class ShowUserProfileClicked(val alias: String): ClubProfileNavigationEvent()
}
