package ooo.just.features.userprofile.profile

import androidx.fragment.app.Fragment
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import ooo.just.common.entities.ImageType
import ooo.just.common.platform.recyclerview.items.SportClubItem
import ooo.just.common.platform.recyclerview.items.TournamentItem
import ooo.just.domain.common.ContactStatus
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.entities.MediaPhotoEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.usecases.AcceptUserRequestUseCase
import ooo.just.domain.usecases.CopyToClipboardUseCase
import ooo.just.domain.usecases.FollowUserUseCase
import ooo.just.domain.usecases.GetSportsmanClubListUseCase
import ooo.just.domain.usecases.OpenNetworkUrlUseCase
import ooo.just.domain.usecases.UnfollowUserUseCase
import ooo.just.domain.usecases.billing.GetUserSubscriptionFromServerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.push.UpdateFCMTokenUseCase
import ooo.just.domain.usecases.remoteimage.DeleteImageUseCase
import ooo.just.domain.usecases.remoteimage.UploadFilesUseCase
import ooo.just.domain.usecases.share.SendToTelegramUseCase
import ooo.just.domain.usecases.share.ShareAliasUseCase
import ooo.just.domain.usecases.share.ShareTextUseCase
import ooo.just.domain.usecases.tournaments.GetUserTournamentsUseCase
import ooo.just.domain.usecases.user.SaveUserInfoUseCase
import ooo.just.domain.usecases.user.UpdateSocialNetworksUseCase

/**
 * Wish is used as both the wish type and the action type, and wishToAction passes each wish
 * through unchanged, so the actor receives exactly what the UI or the bootstrapper sends.
 */
class ProfileFeature(
        fragment: Fragment,
        acceptUserRequest: AcceptUserRequestUseCase,
        followUser: FollowUserUseCase,
        unfollowUser: UnfollowUserUseCase,
        copyToClipboard: CopyToClipboardUseCase,
        shareText: ShareTextUseCase,
        shareAlias: ShareAliasUseCase,
        updateSocialLinks: UpdateSocialNetworksUseCase,
        openSocialNetworkUrl: OpenNetworkUrlUseCase,
        saveUserInfo: SaveUserInfoUseCase,
        uploadFiles: UploadFilesUseCase,
        deleteImage: DeleteImageUseCase,
        getSportsmanClubList: GetSportsmanClubListUseCase,
        getUserTournamentsUseCase: GetUserTournamentsUseCase,
        getUserSubscriptionFromServerUseCase: GetUserSubscriptionFromServerUseCase,
        getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
        sendToTelegramUseCase: SendToTelegramUseCase,
        updateFCMTokenUseCase: UpdateFCMTokenUseCase
) : BaseFeature<ProfileFeature.Wish, ProfileFeature.Wish, ProfileFeature.Effect, ProfileFeature.State, ProfileFeature.News>(
        initialState = State(),
        bootstrapper = {
            Observable.just(
                    Wish.GetInternetConnectionStatus,
                    Wish.LoadUserSubscription,
                    Wish.UpdateFCMToken)
        },
        wishToAction = { it },
        actor = ProfileActor(fragment, acceptUserRequest, followUser, unfollowUser, copyToClipboard,
                shareText, shareAlias, updateSocialLinks, openSocialNetworkUrl, saveUserInfo, uploadFiles, deleteImage,
                getSportsmanClubList, getUserTournamentsUseCase, getUserSubscriptionFromServerUseCase,
                getInternetConnectionStatusUseCase, sendToTelegramUseCase, updateFCMTokenUseCase),
        reducer = ProfileReducer,
        postProcessor = ProfilePostProcessor,
        newsPublisher = ProfileNewsPublisher
) {

    /**
     * Actor effects.
     * Sent as a result of the wish command execution.
     */
    sealed interface Effect {

        // Internet connection status
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect

        // User information was loaded from repository
        class UserInfoLoaded(val userInfo: UserEntity, val contactStatus: ContactStatus, val isSelf: Boolean) : Effect

        // User information was updated
        class UserInfoUpdated(val userInfo: UserEntity) : Effect

        // User tournaments loaded
        class TournamentsLoaded(val tournaments: List<TournamentItem>) : Effect

        // Sportsman sport clubs loaded
        class SportsmanSportClubLoaded(val sportClubs: List<SportClubItem>) : Effect

        // Contact was selected
        class SocialNetworkSelected(val socialNetwork: SocialNetwork) : Effect

        // Video presentation has been shown
        object VideoPresentationShown : Effect

        // Video presentation has been hidden
        object VideoPresentationHidden : Effect

        // Contact options menu have been shown
        object ContactOptionsMenuShown : Effect

        // Contact options menu have been canceled
        object ContactOptionsMenuCanceled : Effect

        // Avatar picker became visible
        object AvatarPickerBecomeVisible : Effect

        // Cover picker became visible
        object CoverPickerBecomeVisible : Effect

        // Avatar options became visible
        object AvatarOptionsBecomeVisible : Effect

        // Cover options became visible
        object CoverOptionsBecomeVisible : Effect

        // Picked image shown in cropper
        class CroppedImageShown(val croppedImage: String, val imageType: ImageType) : Effect

        // Video presentation options hidden
        object VideoPresentationOptionsHidden : Effect

        // Video presentation options shown for the item
        class VideoPresentationOptionsShown(val item: Int) : Effect

        // user copied phone number to clipboard
        object PhoneCopiedToClipboard : Effect

        // user copied alias to clipboard
        object AliasCopiedToClipboard : Effect

        // user copied text to clipboard
        object TextCopiedToClipboard : Effect

        // social network url was updated
        class SocialNetworkUpdated(val user: UserEntity) : Effect

        // add/edit social network was hidden
        object AddEditSocialNetworkHided : Effect

        // add/edit video presentation link shown for the item
        class AddEditVideoPresentationLinkShown(val item: Int) : Effect

        // add/edit video presentation link hidden
        object AddEditVideoPresentationLinkHidden : Effect

        // error occurred during video presentation video url update
        object ErrorUpdatingVideoPresentationLink : Effect

        // error occurred during social network url update
        object ErrorUpdatingSocialNetwork : Effect

        // image opened in cropper
        class ImageCropOpened(val imagePath: String) : Effect

        // user has been followed
        object UserFollowed : Effect

        // user has been unfollowed
        object UserUnfollowed : Effect

        // user request accepted
        object UserRequestAccepted : Effect

        // user logged out
        object UserLoggedOut : Effect

        // user was updated
        class UserUpdated(val user: UserEntity) : Effect

        // error occurred
        class ErrorOccurred(val error: Throwable) : Effect

        // error cleared
        object ErrorCleared : Effect

        // notifications cleared
        object ClearNotifications : Effect

        // Social networks options shown
        object SocialNetworksShown : Effect

        // Social networks options hided
        object SocialNetworksHided : Effect

        // Avatar shown to full screen
        object ShowAvatarFullScreen : Effect

        // Hide avatar that shown on full screen
        object HideAvatarFullScreen : Effect

        // Avatar uploaded
        class AvatarUploaded(val avatar: MediaPhotoEntity) : Effect

        // Avatar removed
        object AvatarRemoved : Effect

        // Cover uploaded
        class CoverUploaded(val cover: MediaPhotoEntity) : Effect

        // Cover removed
        object CoverRemoved : Effect

        // Empty effect
        object NoEffect : Effect

        // Images picker was dismissed
        object ImagePickerDismissed : Effect

        // images options was dismissed
        object ImageOptionsDismissed : Effect

        // Loading started
        object LoadingStarted : Effect

        // User subscription loaded
        class UserSubscriptionLoaded(val userSubscriptionEntity: UserSubscriptionEntity) : Effect

        // Removing from contacts was canceled
        object RemovingUserFromContactsCanceled : Effect

        // User want to remove from contacts
        object WantToRemoveUserFromContacts : Effect

        // Info about the user removed from contacts was shown
        object UserRemovedFromContactsInfoShown : Effect

        // Disability was shown
        object ShowDisability : Effect

        // Disability was hidden
        object HideDisability : Effect

        // Started updating video presentation link
        object StartedUpdatingVideoPresentationLink : Effect

        // Media preview clicked
        object VideoPresentationPreviewClicked : Effect

        // starts updating links
        object StartedUpdatingLinks : Effect

        // hide notification
        object HideNotification : Effect

    }

}
