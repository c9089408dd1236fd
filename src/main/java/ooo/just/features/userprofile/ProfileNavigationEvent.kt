/*
 * Lists the navigation requests the profile screen itself raises, each a NavigationEvent holding
 * what its destination needs.
 */
package ooo.just.features.userprofile

import ooo.just.common.entities.ImageType
import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.UserEntity

sealed interface ProfileNavigationEvent : NavigationEvent {
    class TournamentsClicked(
        val outEventId: String,
        val user: UserEntity,
        val isSelf: Boolean
    ) : ProfileNavigationEvent

    class ReviewBioClicked(
        val bio: String
    ) : ProfileNavigationEvent

    class SportClubClick(
        val outEventId: String,
        val sportClub: SportClubEntity
    ) : ProfileNavigationEvent

    /**
     * Passes only an alias string, whereas SportClubClick passes a whole SportClubEntity.
     */
    class ShowMoreSportClub(
        val outEventId: String,
        val alias: String,
    ) : ProfileNavigationEvent

    /**
     * Carries the path of the image to crop together with its ImageType.
     */
    class OpenImageCrop(
        val outEventId: String,
        val imageType: ImageType,
        val imagePath: String
    ) : ProfileNavigationEvent

    object OpenContactsScreen: ProfileNavigationEvent
}
