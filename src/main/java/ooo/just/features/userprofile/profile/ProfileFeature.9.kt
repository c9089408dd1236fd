package ooo.just.features.userprofile.profile

import com.badoo.mvicore.feature.BaseFeature
import ooo.just.common.entities.ImageType
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.UserEntity

// This file holds part of the ProfileFeature class: the Wish messages that the
// feature accepts, each one a small value holder or a marker object.
class ProfileFeature : BaseFeature<ProfileFeature.Wish, ProfileFeature.Wish, ProfileFeature.Effect,
        ProfileFeature.State, ProfileFeature.News>(
) {

    /**
     * Wish is also the Action type of this feature, so any wish-to-action mapping can only yield
     * another Wish. The interface is not sealed, so a `when` over Wish cannot be exhaustive and
     * needs an else branch. A new Wish compiles even if no branch handles it.
     */
    interface Wish {
        /**
         * Wishes that carry a value are plain classes, not data classes, so two instances holding
         * equal values are not equal. Match them with `is`, not by equality.
         */
        class AddOrEditSocialNetwork(val socialNetwork: SocialNetwork) : Wish
        /**
         * Wishes with no value are singleton objects, so one shared instance exists and can be
         * matched by identity.
         */
        object AddRemoveFromContacts : Wish
        object CancelAddingToContacts : Wish
        object CancelContactOptionsMenu : Wish
        object CancelRemovingFromContacts : Wish
        class ChangeVideoPresentationLink(val link: String) : Wish
        object ClearNotifications : Wish
        object ConfirmRemovingFromContacts : Wish
        object CopyAliasToClipboard : Wish
        class CropImage(val imagePath: String) : Wish
        object DismissAddEditVideoPresentationLink : Wish
        object DismissImageOptionsMenu : Wish
        object DismissImagePicker : Wish
        object DismissVideoPresentationOptions : Wish
        object GetInternetConnectionStatus : Wish
        object HideAddEditSocialNetwork : Wish
        object HideDisability : Wish
        object HideNotifications : Wish
        object HideSocialNetworks : Wish
        object HideVideoPresentation : Wish
        object LoadSportsmanClubs : Wish
        object LoadTournaments : Wish
        object LoadUserSubscription : Wish
        object OpenContactsScreenClicked : Wish
        class OpenSocialNetwork(val socialNetwork: SocialNetwork) : Wish
        object PhoneAliasToClipboard : Wish
        object RemoveUserAvatar : Wish
        object RemoveUserCover : Wish
        object RemoveUserFromContacts : Wish
        object RemoveVideoPresentationLink : Wish
        object SaveUserProfile : Wish
        object SelectAvatar : Wish
        object SelectCover : Wish
        object SelectDeletingAvatar : Wish
        object SelectDeletingCover : Wish
        object SelectUploadingAvatar : Wish
        object SelectUploadingCover : Wish
        object SendTelegramMessage : Wish
        object ShareAlias : Wish
        object SharePhoneNumber : Wish
        object ShowAddEditVideoPresentationLink : Wish
        object ShowAvatarDialogCanceled : Wish
        class ShowCroppedImage(val croppedImage: String, val imageType: ImageType) : Wish
        object ShowDisability : Wish
        object ShowMoreSportClub : Wish
        object ShowSocialNetworks : Wish
        object ShowUserBio : Wish
        class ShowUserInfo(val userInfo: UserEntity, val isSelf: Boolean) : Wish
        object ShowVideoPresentation : Wish
        class ShowVideoPresentationOptions(val item: Int) : Wish
        class SportClubClick(val sportClubEntity: SportClubEntity) : Wish
        object TournamentsAddClicked : Wish
        object TournamentsAllClicked : Wish
        object TournamentsShowDescriptionClicked : Wish
        object UpdateFCMToken : Wish
        class UpdateSocialNetworkLink(val link: String) : Wish
        class UploadAvatar(val avatar: String) : Wish
        class UploadCover(val cover: String) : Wish
        object VideoPresentationPreviewClicked : Wish
    }

}
