package ooo.just.features.userprofile.profile

import androidx.fragment.app.Fragment

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import ooo.just.common.entities.ImageType
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.entities.SportClubEntity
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
 * Wishes serve as actions directly (wishToAction is the identity), so the actor below receives
 * each Wish unchanged and the bootstrapper must emit Wish values.
 */
class ProfileFeature(
    initialState: State,
    creator: Fragment,
    acceptUserRequest: AcceptUserRequestUseCase,
    followUser: FollowUserUseCase,
    unfollowUser: UnfollowUserUseCase,
    copyToClipboard: CopyToClipboardUseCase,
    shareText: ShareTextUseCase,
    shareAlias: ShareAliasUseCase,
    updateSocialNetworks: UpdateSocialNetworksUseCase,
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
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = BootStrapping,
    actor = ProfileActor(
        creator, acceptUserRequest, followUser, unfollowUser, copyToClipboard, shareText, shareAlias,
        updateSocialNetworks, openSocialNetworkUrl, saveUserInfo, uploadFiles, deleteImage, getSportsmanClubList,
        getUserTournamentsUseCase, getUserSubscriptionFromServerUseCase,
        getInternetConnectionStatusUseCase, sendToTelegramUseCase, updateFCMTokenUseCase
    ),
    reducer = ReducerImpl,
    wishToAction = { it },
    newsPublisher = NewsPublisherImpl,
    postProcessor = PostProcessorImpl
) {

    // One-off events published for the host screen to act on; they are not kept in State.
    sealed interface News {

        object UserFollowed : News
        class ReviewBioClicked(val bio: String) : News
        class SportClubShow(val sportClubEntity: SportClubEntity) : News
        class ShowMoreSportClub(val alias: String) : News
        class TournamentsAllClicked(val user: UserEntity, val isSelf: Boolean) : News
        class TournamentCreateClicked(val user: UserEntity) : News
        class OpenImageCrop(val imagePath: String, val imageType: ImageType) : News
        object OpenContactsScreen : News
    }

    // Turns each wish into a stream of effects.
    class ProfileActor(
        private val fragment: Fragment,
        private val acceptUserRequest: AcceptUserRequestUseCase,
        private val followUser: FollowUserUseCase,
        private val unfollowUser: UnfollowUserUseCase,
        private val copyToClipboard: CopyToClipboardUseCase,
        private val shareText: ShareTextUseCase,
        private val shareAlias: ShareAliasUseCase,
        private val updateSocialNetworks: UpdateSocialNetworksUseCase,
        private val openSocialNetworkUrl: OpenNetworkUrlUseCase,
        private val saveUserInfo: SaveUserInfoUseCase,
        private val uploadFiles: UploadFilesUseCase,
        private val deleteImage: DeleteImageUseCase,
        private val getSportsmanClubList: GetSportsmanClubListUseCase,
        private val getUserTournamentsUseCase: GetUserTournamentsUseCase,
        private val getUserSubscriptionFromServerUseCase: GetUserSubscriptionFromServerUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
        private val sendToTelegramUseCase: SendToTelegramUseCase,
        private val updateFCMTokenUseCase: UpdateFCMTokenUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Apart from wish payloads, inputs are read from the state current when the wish arrives,
         * so they reflect any effects already reduced.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            // Used as an expression, so the when must cover every Wish; a new Wish needs a branch
            // here or the file stops compiling.
            val observable: Observable<Effect> = when (wish) {
                is Wish.ShowUserInfo -> showUserInfo(wish.userInfo, wish.isSelf)
                // The id is null until user info has been loaded, and loadTournaments receives it
                // as is.
                Wish.LoadTournaments -> loadTournaments(state.userInfo?.id)
                Wish.LoadSportsmanClubs -> loadSportsmanClubs(state.alias)
                Wish.LoadUserSubscription -> loadUserSubscription(state.isSelf)
                Wish.SaveUserProfile -> saveUserProfile(state)
                // Both RemoveUserCover and SelectDeletingCover end in removeCover; the id is null
                // when there is no user info or no cover.
                Wish.RemoveUserCover -> removeCover(state.userInfo?.cover?.id)
                // Both RemoveUserAvatar and SelectDeletingAvatar end in removeAvatar; the id is
                // null when there is no user info or no photo.
                Wish.RemoveUserAvatar -> removeAvatar(state.userInfo?.photo?.id)
                Wish.AddRemoveFromContacts -> addRemoveFromContacts(state.contactStatus, state.userInfo)
                Wish.RemoveUserFromContacts -> removeUserFromContacts()
                Wish.ConfirmRemovingFromContacts -> confirmRemovingFromContacts(state.alias)
                Wish.CancelRemovingFromContacts -> cancelRemovingFromContacts()
                Wish.CancelAddingToContacts -> cancelAddingToContacts(state.alias)
                Wish.CancelContactOptionsMenu -> cancelContactOptionsMenu()
                Wish.CopyAliasToClipboard -> copyAliasToClipboard(state.alias)
                Wish.PhoneAliasToClipboard -> copyPhoneToClipboard(state.userInfo?.phone)
                // A missing phone is shared as an empty string, while copying passes the nullable
                // phone through.
                Wish.SharePhoneNumber -> textShare(state.userInfo?.phone ?: "")
                Wish.ShareAlias -> aliasShare(state.alias)
                // Branches mapped to noEffect() give the actor no work but keep the when
                // exhaustive.
                Wish.ShowUserBio -> noEffect()
                Wish.ShowDisability -> showDisability()
                Wish.HideDisability -> hideDisability()
                is Wish.SportClubClick -> noEffect()
                Wish.ShowMoreSportClub -> noEffect()
                Wish.TournamentsAddClicked -> noEffect()
                Wish.TournamentsAllClicked -> noEffect()
                is Wish.TournamentsShowDescriptionClicked -> noEffect()
                Wish.ClearNotifications -> clearNotifications()
                Wish.HideNotifications -> hideNotifications()
                is Wish.AddOrEditSocialNetwork -> addOrEditSocialNetwork(wish.socialNetwork)
                Wish.HideSocialNetworks -> hideSocialNetworks()
                Wish.ShowSocialNetworks -> showSocialNetworks()
                is Wish.UpdateSocialNetworkLink -> updateSocialNetworkLink(
                    wish.link,
                    state.configurableSocialNetwork,
                    state.userInfo
                )
                Wish.HideAddEditSocialNetwork -> hideAddEditSocialNetwork()
                is Wish.OpenSocialNetwork -> openSocialNetwork(wish.socialNetwork, state.userInfo)
                // The avatar path gets the whole state, while the cover path only needs isSelf.
                Wish.SelectAvatar -> selectAvatar(state)
                Wish.SelectUploadingAvatar -> startUploadingAvatar()
                Wish.SelectDeletingAvatar -> removeAvatar(state.userInfo?.photo?.id)
                Wish.ShowAvatarDialogCanceled -> showAvatarDialogCanceled()
                Wish.SelectCover -> selectCover(state.isSelf)
                Wish.SelectUploadingCover -> startUploadingCover()
                Wish.SelectDeletingCover -> removeCover(state.userInfo?.cover?.id)
                Wish.DismissImageOptionsMenu -> dismissImageOptions()
                is Wish.CropImage -> cropImage(wish.imagePath)
                Wish.DismissImagePicker -> imageDismissed()
                is Wish.ShowCroppedImage -> showCroppedImage(wish.croppedImage, wish.imageType)
                is Wish.UploadAvatar -> uploadAvatar(wish.avatar)
                is Wish.UploadCover -> uploadCover(wish.cover)
                is Wish.ShowVideoPresentationOptions -> showVideoPresentationOptions(
                    state.isSelf,
                    state.videoPresentationUrls[wish.item],
                    wish.item
                )
                Wish.DismissVideoPresentationOptions -> dismissVideoPresentationOptions()
                // Uses the item stored in state by the last ShowVideoPresentationOptions, not a
                // value carried by this wish.
                Wish.ShowAddEditVideoPresentationLink -> showAddEditVideoPresentationLink(state.videoPresentationItemClick)
                Wish.DismissAddEditVideoPresentationLink -> dismissAddEditVideoPresentationLink()
                Wish.VideoPresentationPreviewClicked -> showPreviewVideoPresentation()
                Wish.ShowVideoPresentation -> showVideoPresentation()
                Wish.HideVideoPresentation -> hideVideoPresentation()
                // Removal goes through the same update as ChangeVideoPresentationLink, with an
                // empty link, for the item held in videoPresentationItemClick.
                Wish.RemoveVideoPresentationLink -> updateVideoPresentationLink(
                    state,
                    "",
                    state.videoPresentationItemClick
                )
                is Wish.ChangeVideoPresentationLink -> updateVideoPresentationLink(
                    state,
                    wish.link,
                    state.videoPresentationItemClick
                )
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
                Wish.OpenContactsScreenClicked -> noEffect()
                Wish.SendTelegramMessage -> sendTelegramMessage()
                Wish.UpdateFCMToken -> updateFCMToken()
            }
            // Errors are parsed, reported to Crashlytics and turned into an ErrorOccurred effect.
            return observable
                .onError(Effect.ErrorCleared) { error ->
                    val e = ErrorParser.parseError(error)
                    // Every failed wish is recorded, including failures of user actions such as
                    // follow or upload.
                    FirebaseCrashlyticsManager.recordException(e)
                    // The error is handled inside the actor, so the effect stream ends with an
                    // effect rather than an error, and the feature keeps taking wishes. onError
                    // also receives Effect.ErrorCleared, and since it comes before observeOn,
                    // error effects reach the reducer on the main thread as well.
                    Effect.ErrorOccurred(e)
                }
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

}
