/*
 * Drives a user profile screen with the MVICore pattern. Each Wish goes unchanged to ProfileActor,
 * which runs use cases and returns a stream of Effects. ProfileReducer folds each Effect into an
 * immutable State, and ProfilePostProcessor may answer an Effect with a follow-up Wish.
 * ProfileNewsPublisher turns some wishes and effects into one-shot News for the hosting screen.
 * Profile data enters only through ShowUserInfo, which chains the tournament and sport club loads,
 * while avatar and cover changes run as an upload or delete followed by a profile save, and timed
 * effects clear notifications.
 */
package ooo.just.features.userprofile.profile

import androidx.fragment.app.Fragment
import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import ooo.just.common.constants.LIMIT_PREVIEW
import ooo.just.common.entities.ImageType
import ooo.just.common.error.ErrorParser
import ooo.just.common.platform.recyclerview.items.SportClubItem
import ooo.just.common.platform.recyclerview.items.TournamentItem
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.ContactStatus
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.entities.MediaPhotoEntity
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
 * Joins the actor, reducer, post processor and news publisher into one BaseFeature, and the
 * identity wishToAction passes every Wish to the actor unchanged. The bootstrapper's three wishes
 * run against the default State, where isSelf is still true, so the subscription request at start
 * is sent to the server before ShowUserInfo says whose profile is shown.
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

    /**
     * Wish is also the Action type of this feature, so any wish-to-action mapping can only yield
     * another Wish. The interface is sealed, so a `when` over Wish can be exhaustive, and a new
     * Wish needs a branch in the actor.
     */
    sealed interface Wish {
        /**
         * Stores the network that the add/edit form edits; a later UpdateSocialNetworkLink saves
         * its link into this stored network.
         */
        class AddOrEditSocialNetwork(val socialNetwork: SocialNetwork) : Wish
        /**
         * The result depends on the current contactStatus: it follows the user, accepts their
         * request, or opens the contact options menu.
         */
        object AddRemoveFromContacts : Wish
        /**
         * Unfollows by the current alias and leaves contactStatus as NotInContacts with the
         * options menu closed.
         */
        object CancelAddingToContacts : Wish
        object CancelContactOptionsMenu : Wish
        object CancelRemovingFromContacts : Wish
        /**
         * Saves into the slot held in State.videoPresentationItemClick; the wish itself carries no
         * slot index.
         */
        class ChangeVideoPresentationLink(val link: String) : Wish
        object ClearNotifications : Wish
        object ConfirmRemovingFromContacts : Wish
        object CopyAliasToClipboard : Wish
        /**
         * Hides the image picker, and the news publisher asks the host to open the cropper for
         * this path.
         */
        class CropImage(val imagePath: String) : Wish
        object DismissAddEditVideoPresentationLink : Wish
        object DismissImageOptionsMenu : Wish
        object DismissImagePicker : Wish
        object DismissVideoPresentationOptions : Wish
        object GetInternetConnectionStatus : Wish
        object HideAddEditSocialNetwork : Wish
        object HideDisability : Wish
        /**
         * Sent by the post processor after notification effects; the notification is cleared three
         * seconds later.
         */
        object HideNotifications : Wish
        object HideSocialNetworks : Wish
        object HideVideoPresentation : Wish
        object LoadSportsmanClubs : Wish
        object LoadTournaments : Wish
        object LoadUserSubscription : Wish
        /**
         * Yields NoEffect; the news publisher answers it with OpenContactsScreen.
         */
        object OpenContactsScreenClicked : Wish
        class OpenSocialNetwork(val socialNetwork: SocialNetwork) : Wish
        /**
         * Copies state.userInfo.phone to the clipboard; nothing happens when the phone is null.
         */
        object PhoneAliasToClipboard : Wish
        object RemoveUserAvatar : Wish
        object RemoveUserCover : Wish
        object RemoveUserFromContacts : Wish
        /**
         * Saves an empty string into the slot that is currently selected.
         */
        object RemoveVideoPresentationLink : Wish
        /**
         * Sent by the post processor after an avatar or cover upload or removal.
         */
        object SaveUserProfile : Wish
        object SelectAvatar : Wish
        object SelectCover : Wish
        /**
         * Takes the same path as RemoveUserAvatar.
         */
        object SelectDeletingAvatar : Wish
        object SelectDeletingCover : Wish
        object SelectUploadingAvatar : Wish
        object SelectUploadingCover : Wish
        object SendTelegramMessage : Wish
        object ShareAlias : Wish
        object SharePhoneNumber : Wish
        object ShowAddEditVideoPresentationLink : Wish
        object ShowAvatarDialogCanceled : Wish
        /**
         * Leaves State unchanged; the post processor turns it into UploadAvatar or UploadCover
         * according to imageType.
         */
        class ShowCroppedImage(val croppedImage: String, val imageType: ImageType) : Wish
        object ShowDisability : Wish
        object ShowMoreSportClub : Wish
        object ShowSocialNetworks : Wish
        /**
         * Has no effect of its own; the news publisher answers it with the user's bio.
         */
        object ShowUserBio : Wish
        /**
         * Entry point for profile data; its UserInfoLoaded effect starts the tournament load and,
         * after that, the sport club load.
         */
        class ShowUserInfo(val userInfo: UserEntity, val isSelf: Boolean) : Wish
        object ShowVideoPresentation : Wish
        /**
         * item indexes the six-entry videoPresentationUrls list, so it must be between 0 and 5.
         */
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

    // Holds everything the screen renders. Every field has a default, so State() describes the
    // screen before any profile arrives: empty alias, no userInfo, isSelf true and a connection
    // assumed. Reducer branches change it only through copy, so any field they don't name keeps
    // its value.
    data class State(
        val alias: String = "",
        val isSelf: Boolean = true,
        val userInfo: UserEntity? = null,
        val contactStatus: ContactStatus? = null,
        val isAddEditSocialNetworksListVisible: Boolean = false,
        val configurableSocialNetwork: SocialNetwork? = null,
        val isUpdatingSocialNetworkError: Boolean = false,
        val imageSelectionVisible: Boolean = false,
        val isUploadingAvatar: Boolean = false,
        val isUploadingCover: Boolean = false,
        val avatarOptionsMenuVisible: Boolean = false,
        val coverOptionsMenuVisible: Boolean = false,
        val showAvatarFullScreen: Boolean = false,
        val showDisability: Boolean = false,
        val videoPresentationItemClick: Int = 0,
        val videoPresentationPreviewVisible: Boolean = false,
        val videoPresentationOptionsVisible: Boolean = false,
        val videoPresentationUpdatingVisible: Boolean = false,
        val videoPresentationPlayerVisible: Boolean = false,
        val videoPresentationUpdatingLinkErrorVisible: Boolean = false,
        val subscriptionId: String = "",
        val tournaments: List<TournamentItem> = emptyList(),
        val sportClubs: List<SportClubItem> = emptyList(),
        val confirmation: ProfileConfirmation? = null,
        val notification: ProfileNotification? = null,
        val contactOptionsMenuVisible: Boolean = false,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    ) {

        // Six video slots; missing URLs become empty strings
        val videoPresentationUrls = listOf(
            userInfo?.videoPresentationUrl ?: "",
            userInfo?.videoPresentationUrl1 ?: "",
            userInfo?.videoPresentationUrl2 ?: "",
            userInfo?.videoPresentationUrl3 ?: "",
            userInfo?.videoPresentationUrl4 ?: "",
            userInfo?.videoPresentationUrl5 ?: ""
        )

        // Adds the comma only when a country is present. Country Spain with city Madrid gives
        // "Spain, Madrid", no country gives "Madrid", a country with no city gives "Spain, ", and
        // no userInfo gives an empty string. It is computed on every read, while
        // videoPresentationUrls is fixed when the State is built.
        val address: String
            get() = (userInfo?.country?.name?.let { "$it, " } ?: "") +
                    (userInfo?.city?.name ?: "")
    }

    // One-shot events for the hosting screen, produced only by ProfileNewsPublisher; they carry
    // data for navigation or dialogs and never change State.
    sealed interface News {

        object UserFollowed : News
        /**
         * bio is an empty string when the user has none or userInfo is null.
         */
        class ReviewBioClicked(val bio: String) : News
        class SportClubShow(val sportClubEntity: SportClubEntity) : News
        class ShowMoreSportClub(val alias: String) : News
        class TournamentsAllClicked(val user: UserEntity, val isSelf: Boolean) : News
        class TournamentCreateClicked(val user: UserEntity) : News
        /**
         * imageType is Unknown when neither upload flag was set in State at crop time.
         */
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
         * Builds the stream for the wish from the current state, then adds shared error handling
         * and observeOn(mainThread), so every effect, including those from timers on RxJava's
         * computation scheduler, is emitted downstream on the Android main thread. Wishes that are
         * answered only by News still return one NoEffect, because the news publisher is called
         * with an effect paired to the wish.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            // Arguments such as IDs, the alias and the slot URL are read from the state here,
            // before any stream is subscribed.
            val observable: Observable<Effect> = when (wish) {
                is Wish.ShowUserInfo -> showUserInfo(wish.userInfo, wish.isSelf)
                // A null id, as before ShowUserInfo, yields an empty tournament list and no call
                // to the use case.
                Wish.LoadTournaments -> loadTournaments(state.userInfo?.id)
                // The alias stays empty until UserInfoLoaded sets it.
                Wish.LoadSportsmanClubs -> loadSportsmanClubs(state.alias)
                // The bootstrapper also sends this wish, at a point where isSelf still has its
                // default value of true.
                Wish.LoadUserSubscription -> loadUserSubscription(state.isSelf)
                // The whole state is passed so the save can read the current cover, photo and full
                // name.
                Wish.SaveUserProfile -> saveUserProfile(state)
                Wish.RemoveUserCover -> removeCover(state.userInfo?.cover?.id)
                Wish.RemoveUserAvatar -> removeAvatar(state.userInfo?.photo?.id)
                // Both values come from the last UserInfoLoaded, updated by any later contact
                // effects.
                Wish.AddRemoveFromContacts -> addRemoveFromContacts(state.contactStatus, state.userInfo)
                Wish.RemoveUserFromContacts -> removeUserFromContacts()
                // Uses the same unfollow call as CancelAddingToContacts, but ends in a different
                // effect and a different contactStatus.
                Wish.ConfirmRemovingFromContacts -> confirmRemovingFromContacts(state.alias)
                Wish.CancelRemovingFromContacts -> cancelRemovingFromContacts()
                // Unfollows by alias; the reducer then moves contactStatus to NotInContacts.
                Wish.CancelAddingToContacts -> cancelAddingToContacts(state.alias)
                Wish.CancelContactOptionsMenu -> cancelContactOptionsMenu()
                Wish.CopyAliasToClipboard -> copyAliasToClipboard(state.alias)
                Wish.PhoneAliasToClipboard -> copyPhoneToClipboard(state.userInfo?.phone)
                // A null phone is shared as an empty string, while copying a null phone does
                // nothing.
                Wish.SharePhoneNumber -> textShare(state.userInfo?.phone ?: "")
                Wish.ShareAlias -> aliasShare(state.alias)
                // NoEffect leaves State unchanged, but the news publisher still sees the wish and
                // publishes the bio.
                Wish.ShowUserBio -> noEffect()
                Wish.ShowDisability -> showDisability()
                Wish.HideDisability -> hideDisability()
                is Wish.SportClubClick -> noEffect()
                Wish.ShowMoreSportClub -> noEffect()
                Wish.TournamentsAddClicked -> noEffect()
                Wish.TournamentsAllClicked -> noEffect()
                is Wish.TournamentsShowDescriptionClicked -> noEffect()
                // Clears the notification at once; the post processor then schedules
                // HideNotifications.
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
                Wish.SelectAvatar -> selectAvatar(state)
                Wish.SelectUploadingAvatar -> startUploadingAvatar()
                // Deleting from the options menu takes the same path as RemoveUserAvatar.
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
                // Uses the slot stored by the last options or add/edit effect; the default of 0
                // means the first slot.
                Wish.ShowAddEditVideoPresentationLink -> showAddEditVideoPresentationLink(state.videoPresentationItemClick)
                Wish.DismissAddEditVideoPresentationLink -> dismissAddEditVideoPresentationLink()
                Wish.VideoPresentationPreviewClicked -> showPreviewVideoPresentation()
                Wish.ShowVideoPresentation -> showVideoPresentation()
                Wish.HideVideoPresentation -> hideVideoPresentation()
                // An empty string clears the stored URL of the selected slot.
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
                // Also sent by the bootstrapper, so the connection flag is updated without any
                // user action.
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
                Wish.OpenContactsScreenClicked -> noEffect()
                Wish.SendTelegramMessage -> sendTelegramMessage()
                // Sent only by the bootstrapper in the code shown here.
                Wish.UpdateFCMToken -> updateFCMToken()
            }
            // Errors are parsed, reported to Crashlytics and turned into an ErrorOccurred effect.
            return observable
                .onError(Effect.ErrorCleared) { error ->
                    val e = ErrorParser.parseError(error)
                    // Records the parsed error, not the raw throwable, so Crashlytics and the
                    // ErrorOccurred effect carry the same value.
                    FirebaseCrashlyticsManager.recordException(e)
                    Effect.ErrorOccurred(e)
                }
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Only the user's own profile loads a subscription; another profile gets a single NoEffect
         * with no server call. The id loaded here ends up in State.subscriptionId.
         */
        private fun loadUserSubscription(isSelf: Boolean): Observable<Effect> {
            return if (isSelf) {
                getUserSubscriptionFromServerUseCase().toObservable()
                    .map {
                        Effect.UserSubscriptionLoaded(
                            userSubscriptionEntity = it
                        )
                    }
            } else {
                Observable.just(Effect.NoEffect)
            }
        }

        /**
         * Only stores the chosen network and closes the list; no link is saved until
         * UpdateSocialNetworkLink arrives.
         */
        private fun addOrEditSocialNetwork(socialNetwork: SocialNetwork): Observable<Effect> {
            return Observable.just(Effect.SocialNetworkSelected(socialNetwork = socialNetwork))
        }

        /**
         * Needs both a network chosen by AddOrEditSocialNetwork and loaded userInfo; otherwise it
         * emits one NoEffect. On success the order is StartedUpdatingLinks, then
         * SocialNetworkUpdated, then ClearNotifications three seconds later. Because of
         * onErrorReturn, failures become ErrorUpdatingSocialNetwork and never reach the generic
         * ErrorOccurred path in invoke. The startWith is placed after onErrorReturn, so the start
         * effect resets the error flag before any result arrives.
         */
        private fun updateSocialNetworkLink(
            link: String,
            configurableSocialNetwork: SocialNetwork?,
            user: UserEntity?
        ): Observable<Effect> {
            return if (configurableSocialNetwork != null &&
                user != null) {
                // Sends only the edited network, paired with its new link.
                updateSocialNetworks(
                    user = user,
                    links = listOf(configurableSocialNetwork to link)
                )
                    .toObservable()
                    .flatMap { updatedUser ->
                        Observable.timer(3L, TimeUnit.SECONDS)
                            .map<Effect> { Effect.ClearNotifications }
                            .startWith(Effect.SocialNetworkUpdated(user = updatedUser))
                    }
                    .onErrorReturn { throwable ->
                        FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(throwable))
                        Effect.ErrorUpdatingSocialNetwork
                    }
                    .startWith(Effect.StartedUpdatingLinks)
            } else {
                Observable.just(Effect.NoEffect)
            }
        }

        private fun hideAddEditSocialNetwork(): Observable<Effect> {
            return Observable.just(Effect.AddEditSocialNetworkHided)
        }

        private fun showSocialNetworks(): Observable<Effect> {
            return Observable.just(Effect.SocialNetworksShown)
        }

        private fun hideSocialNetworks(): Observable<Effect> {
            return Observable.just(Effect.SocialNetworksHided)
        }

        /**
         * Opens the stored URL of the chosen network. A null userInfo or a null URL gives one
         * NoEffect and no call. The effect after a successful open is also NoEffect, so opening a
         * link never changes State, while a failed open goes to the generic error handler.
         */
        private fun openSocialNetwork(
            socialNetwork: SocialNetwork,
            userInfo: UserEntity?
        ): Observable<Effect> {
            return if (userInfo != null) {
                when (socialNetwork) {
                    SocialNetwork.VK -> {
                        userInfo.vkUrl?.let { vkUrl ->
                            openSocialNetworkUrl(vkUrl)
                                .andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Facebook -> {
                        userInfo.facebookUrl?.let { facebookUrl ->
                            openSocialNetworkUrl(facebookUrl)
                                .andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Twitter -> {
                        userInfo.twitterUrl?.let { twitterUrl ->
                            openSocialNetworkUrl(twitterUrl)
                                .andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Battlenet -> {
                        userInfo.battlenetUrl?.let { battlenetUrl ->
                            openSocialNetworkUrl(battlenetUrl)
                                .andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Youtube -> {
                        userInfo.youtubeUrl?.let { youtubeUrl ->
                            openSocialNetworkUrl(youtubeUrl)
                                .andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Twitch -> {
                        userInfo.twitchUrl?.let { twitchUrl ->
                            openSocialNetworkUrl(twitchUrl)
                                .andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Instagram -> {
                        userInfo.instagramUrl?.let { instagramUrl ->
                            openSocialNetworkUrl(instagramUrl)
                                .andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.TikTok -> {
                        userInfo.tiktokUrl?.let { tiktokUrl ->
                            openSocialNetworkUrl(tiktokUrl)
                                .andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    // Web is never opened here; it only emits NoEffect.
                    SocialNetwork.Web -> Observable.just(Effect.NoEffect)
                    // Skype and Discord ids are copied instead of opened
                    SocialNetwork.Skype -> {
                        // Copies the id instead of opening it. TextCopiedToClipboard shows a
                        // notification and closes the social networks list, and ClearNotifications
                        // removes the notification five seconds later.
                        userInfo.skypeUrl?.let { skypeUrl ->
                            copyToClipboard(skypeUrl)
                                .andThen(
                                    Observable.timer(5, TimeUnit.SECONDS)
                                        .map<Effect> { Effect.ClearNotifications }
                                        .startWith(Effect.TextCopiedToClipboard)
                                )
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Discord -> {
                        // Same flow as Skype, using the Discord id.
                        userInfo.discordUrl?.let { discordUrl ->
                            copyToClipboard(discordUrl)
                                .andThen(
                                    Observable.timer(5, TimeUnit.SECONDS)
                                        .map<Effect> { Effect.ClearNotifications }
                                        .startWith(Effect.TextCopiedToClipboard)
                                )
                        } ?: Observable.just(Effect.NoEffect)
                    }
                }
            } else {
                Observable.just(Effect.NoEffect)
            }
        }

        /**
         * The timer emits on the computation scheduler; the observeOn in invoke moves the delayed
         * HideNotification back to the main thread.
         */
        private fun hideNotifications(): Observable<Effect> {
            return Observable.timer(3L, TimeUnit.SECONDS)
                .map { Effect.HideNotification }
        }

        /**
         * Emits at once; the post processor still answers it with HideNotifications.
         */
        private fun clearNotifications(): Observable<Effect> {
            return Observable.just(Effect.ClearNotifications)
        }

        /**
         * NoEffect follows only once the share call completes; a failure skips it and goes to the
         * generic handler.
         */
        private fun aliasShare(alias: String): Observable<Effect> {
            return shareAlias(alias)
                .andThen(noEffect())
        }

        /**
         * Same flow as aliasShare, for plain text.
         */
        private fun textShare(text: String): Observable<Effect> {
            return shareText(text)
                .andThen(noEffect())
        }

        /**
         * A null phone skips the clipboard. Otherwise PhoneCopiedToClipboard sets the notification
         * right away, and ClearNotifications clears it five seconds later.
         */
        private fun copyPhoneToClipboard(phone: String?): Observable<Effect> {
            return if (phone != null) {
                copyToClipboard(text = phone)
                    .andThen(
                        Observable.timer(5, TimeUnit.SECONDS)
                            .map<Effect> { Effect.ClearNotifications }
                            .startWith(Effect.PhoneCopiedToClipboard)
                    )
            } else {
                noEffect()
            }
        }

        /**
         * The notification stays for five seconds, as with the phone, but no null check is needed
         * because the alias is never null.
         */
        private fun copyAliasToClipboard(alias: String): Observable<Effect> {
            return copyToClipboard(text = alias)
                .andThen(
                    Observable.timer(5, TimeUnit.SECONDS)
                        .map<Effect> { Effect.ClearNotifications }
                        .startWith(Effect.AliasCopiedToClipboard)
                )
        }

        /**
         * Chooses by contactStatus. NotInContacts follows the alias and IncomingRequest accepts
         * the request, each showing a notification that is cleared after three seconds.
         * RequestSent and InContacts open the contact options menu instead. A null status or a
         * null user, as before ShowUserInfo, gives NoEffect.
         */
        private fun addRemoveFromContacts(
            contactStatus: ContactStatus?,
            user: UserEntity?
        ): Observable<Effect> {
            return if (contactStatus != null && user != null) {
                when (contactStatus) {
                    ContactStatus.NotInContacts -> {
                        followUser(alias = user.alias)
                            .andThen(
                                Observable.timer(3L, TimeUnit.SECONDS)
                                    .map<Effect> { Effect.ClearNotifications }
                                    .startWith(Effect.UserFollowed)
                            )
                    }
                    ContactStatus.IncomingRequest -> {
                        acceptUserRequest(user)
                            .andThen(
                                Observable.timer(3L, TimeUnit.SECONDS)
                                    .map<Effect> { Effect.ClearNotifications }
                                    .startWith(Effect.UserRequestAccepted)
                            )
                    }
                    else -> Observable.just(Effect.ContactOptionsMenuShown)
                }
            } else {
                noEffect()
            }
        }

        /**
         * Only asks for confirmation; nothing is removed until ConfirmRemovingFromContacts.
         */
        private fun removeUserFromContacts(): Observable<Effect> {
            return Observable.just(Effect.WantToRemoveUserFromContacts)
        }

        private fun cancelContactOptionsMenu(): Observable<Effect> {
            return Observable.just(Effect.ContactOptionsMenuCanceled)
        }

        /**
         * The unfollow ends in UserUnfollowed, which the reducer turns into NotInContacts with the
         * menu closed.
         */
        private fun cancelAddingToContacts(alias: String): Observable<Effect> {
            return unfollowUser(alias)
                .andThen(Observable.just(Effect.UserUnfollowed))
        }

        private fun cancelRemovingFromContacts(): Observable<Effect> {
            return Observable.just(Effect.RemovingUserFromContactsCanceled)
        }

        /**
         * Uses the same unfollow call, but the resulting effect sets contactStatus to
         * IncomingRequest, clears the confirmation and shows the removal notification; the post
         * processor then schedules HideNotifications.
         */
        private fun confirmRemovingFromContacts(alias: String): Observable<Effect> {
            return unfollowUser(alias)
                .andThen(Observable.just(Effect.UserRemovedFromContactsInfoShown))
        }

        /**
         * Emits a single NoEffect; the reducer returns the same state for it, yet the post
         * processor and news publisher still run.
         */
        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        /**
         * Derives contactStatus from the two follow flags once, when the profile is shown;
         * afterwards contact effects update contactStatus only, and the flags inside userInfo are
         * not read again.
         */
        private fun showUserInfo(
            userInfo: UserEntity,
            isSelf: Boolean
        ): Observable<Effect> {
            return Observable.just(
                Effect.UserInfoLoaded(
                    userInfo = userInfo,
                    contactStatus = getContactStatus(
                        isFollowed = userInfo.isFollowed,
                        isFollowing = userInfo.isFollowing
                    ),
                    isSelf = isSelf
                )
            )
        }

        /**
         * isFollowing true with isFollowed false gives RequestSent, the reverse gives
         * IncomingRequest, both true give InContacts, and both false give NotInContacts. For
         * example, isFollowed=true with isFollowing=false is IncomingRequest, which
         * addRemoveFromContacts answers by accepting the request.
         */
        private fun getContactStatus(
            isFollowed: Boolean,
            isFollowing: Boolean
        ): ContactStatus {
            return when {
                (isFollowing && !isFollowed) -> ContactStatus.RequestSent
                (isFollowed && !isFollowing) -> ContactStatus.IncomingRequest
                (isFollowed && isFollowing) -> ContactStatus.InContacts
                else -> ContactStatus.NotInContacts
            }
        }

        /**
         * Saves the cover, photo and full name now in state; it runs after an avatar or cover
         * change, once the reducer has already written the new image or null into userInfo.
         * NoEffect is emitted before the save returns, and the saved user then replaces userInfo
         * through UserInfoUpdated, which also closes the video presentation panels. Failures go to
         * the generic handler in invoke.
         */
        private fun saveUserProfile(state: State): Observable<Effect> {
            return saveUserInfo(
                cover = state.userInfo?.cover,
                avatar = state.userInfo?.photo,
                fullName = state.userInfo?.fullName
            )
                .flatMapObservable { userInfo ->
                    Observable.just<Effect>(Effect.UserInfoUpdated(userInfo))
                }
                .startWith(Effect.NoEffect)
        }

        /**
         * linkType picks which of the six video presentation slots is saved: 0 is the first, 1 to
         * 5 the others, and any other value falls back to the first. The current fullName is sent
         * with every save, and it is null when userInfo is absent.
         */
        private fun updateVideoPresentationLink(
            state: State,
            link: String?,
            linkType: Int
        ): Observable<Effect> = when (linkType) {
            // Each branch fills exactly one slot parameter, so only the selected slot's link is
            // passed to the save.
            0 -> saveUserInfo(
                videoPresentationUrl = link,
                fullName = state.userInfo?.fullName
            )
            1 -> saveUserInfo(
                videoPresentationUrl1 = link,
                fullName = state.userInfo?.fullName
            )
            2 -> saveUserInfo(
                videoPresentationUrl2 = link,
                fullName = state.userInfo?.fullName
            )
            3 -> saveUserInfo(
                videoPresentationUrl3 = link,
                fullName = state.userInfo?.fullName
            )
            4 -> saveUserInfo(
                videoPresentationUrl4 = link,
                fullName = state.userInfo?.fullName
            )
            5 -> saveUserInfo(
                videoPresentationUrl5 = link,
                fullName = state.userInfo?.fullName
            )
            else -> saveUserInfo(
                videoPresentationUrl = link,
                fullName = state.userInfo?.fullName
            )
        }
            .flatMapObservable<Effect> { Observable.just(Effect.UserInfoUpdated(it)) }
            .onErrorReturn {
                // Failures are recorded, then end as ErrorUpdatingVideoPresentationLink, which
                // shows an inline error instead of setting State.error;
                // StartedUpdatingVideoPresentationLink, emitted first, hides that error again on
                // the next attempt.
                FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(it))
                Effect.ErrorUpdatingVideoPresentationLink
            }
            .startWith(Effect.StartedUpdatingVideoPresentationLink)

        /**
         * The reducer toggles the preview on each click, so two clicks restore the original
         * visibility.
         */
        private fun showPreviewVideoPresentation(): Observable<Effect> = Observable.just(
            Effect.VideoPresentationPreviewClicked
        )

        private fun imageDismissed(): Observable<Effect> = Observable.just(
            Effect.ImagePickerDismissed
        )

        /**
         * A null or empty id skips the delete and emits NoEffect. Otherwise NoEffect is emitted at
         * once and AvatarRemoved follows the deletion; the reducer then clears photo and
         * avatarUrl, and the post processor requests SaveUserProfile.
         */
        private fun removeAvatar(avatarId: String?): Observable<Effect> = if (!avatarId.isNullOrEmpty()) {
            deleteImage(avatarId)
                .andThen(
                    Observable.just<Effect>(
                        Effect.AvatarRemoved
                    )
                )
                .startWith(Effect.NoEffect)
        } else noEffect()

        /**
         * Same flow as removeAvatar, for the cover and CoverRemoved.
         */
        private fun removeCover(coverId: String?): Observable<Effect> = if (!coverId.isNullOrEmpty()) {
            deleteImage(coverId)
                .andThen(
                    Observable.just<Effect>(
                        Effect.CoverRemoved
                    )
                )
                .startWith(Effect.NoEffect)
        } else noEffect()

        /**
         * Four cases by ownership and slot content: an empty slot on your own profile opens the
         * add/edit link form, a filled one opens the options menu, a filled slot on another
         * profile plays the video, and an empty one does nothing. The reducer stores the linkType
         * it receives as videoPresentationItemClick for later edits.
         */
        private fun showVideoPresentationOptions(
            isSelf: Boolean,
            videoPresentationLink: String,
            linkType: Int
        ): Observable<Effect> = when {
            isSelf && videoPresentationLink.isEmpty() -> Observable.just(
                Effect.AddEditVideoPresentationLinkShown(linkType)
            )
            isSelf && videoPresentationLink.isNotEmpty() -> Observable.just(
                Effect.VideoPresentationOptionsShown(linkType)
            )
            !isSelf && videoPresentationLink.isNotEmpty() -> Observable.just(
                Effect.VideoPresentationShown
            )
            else -> noEffect()

        }

        private fun dismissVideoPresentationOptions(): Observable<Effect> = Observable.just(
            Effect.VideoPresentationOptionsHidden
        )

        /**
         * linkType is the stored slot, so editing from the options menu targets the slot whose
         * options were opened.
         */
        private fun showAddEditVideoPresentationLink(linkType: Int): Observable<Effect> =
            Observable.just(
                Effect.AddEditVideoPresentationLinkShown(linkType)
            )

        private fun dismissAddEditVideoPresentationLink(): Observable<Effect> = Observable.just(
            Effect.AddEditVideoPresentationLinkHidden
        )

        private fun showVideoPresentation(): Observable<Effect> = Observable.just(
            Effect.VideoPresentationShown
        )

        private fun hideVideoPresentation(): Observable<Effect> = Observable.just(
            Effect.VideoPresentationHidden
        )

        private fun showDisability(): Observable<Effect> = Observable.just(
            Effect.ShowDisability
        )

        private fun hideDisability(): Observable<Effect> = Observable.just(
            Effect.HideDisability
        )

        /**
         * Your own profile opens the avatar options. On another profile the avatar opens full
         * screen only when userInfo exists and avatarUrl is not empty; otherwise the result is
         * NoEffect.
         */
        private fun selectAvatar(state: State): Observable<Effect> = if (state.isSelf) Observable.just(
            Effect.AvatarOptionsBecomeVisible
        ) else Observable.just(
            if (!state.userInfo?.avatarUrl.isNullOrEmpty() && state.userInfo != null)
                Effect.ShowAvatarFullScreen else Effect.NoEffect
        )

        private fun showAvatarDialogCanceled(): Observable<Effect> = Observable.just(
            Effect.HideAvatarFullScreen
        )

        /**
         * Cover options exist only on your own profile; on any other profile the result is
         * NoEffect.
         */
        private fun selectCover(isSelf: Boolean): Observable<Effect> = Observable.just(
            if (isSelf) Effect.CoverOptionsBecomeVisible else Effect.NoEffect
        )

        /**
         * The reducer marks the avatar as the upload target, and that flag later decides the image
         * type for cropping.
         */
        private fun startUploadingAvatar(): Observable<Effect> = Observable.just(
            Effect.AvatarPickerBecomeVisible
        )

        private fun startUploadingCover(): Observable<Effect> = Observable.just(
            Effect.CoverPickerBecomeVisible
        )

        private fun dismissImageOptions(): Observable<Effect> = Observable.just(
            Effect.ImageOptionsDismissed
        )

        /**
         * No image type is carried here; the news publisher derives it from the upload flags in
         * State.
         */
        private fun cropImage(imagePath: String): Observable<Effect> = Observable.just(
            Effect.ImageCropOpened(imagePath)
        )

        private fun showCroppedImage(
            avatarData: String,
            imageType: ImageType
        ): Observable<Effect> = Observable.just(
            Effect.CroppedImageShown(avatarData, imageType)
        )

        /**
         * Emits NoEffect first, then AvatarUploaded with the server media, whose location becomes
         * avatarUrl; the post processor then saves the profile. A failed upload goes to the
         * generic handler and no save follows.
         */
        private fun uploadAvatar(avatar: String): Observable<Effect> {
            return uploadFiles(avatar)
                .toObservable()
                .map<Effect> {
                    Effect.AvatarUploaded(it)
                }
                .startWith(Effect.NoEffect)
        }

        /**
         * Same flow as uploadAvatar, writing to cover and coverUrl.
         */
        private fun uploadCover(cover: String): Observable<Effect> {
            return uploadFiles(cover)
                .toObservable()
                .map<Effect> {
                    Effect.CoverUploaded(it)
                }
                .startWith(Effect.NoEffect)
        }

        /**
         * Loads only the first page, LIMIT_PREVIEW items from offset 0, for the current alias, and
         * wraps each club in a SportClubItem. The post processor runs it after TournamentsLoaded.
         */
        private fun loadSportsmanClubs(alias: String): Observable<Effect> =
            getSportsmanClubList(
                alias = alias,
                limit = LIMIT_PREVIEW,
                offset = 0
            )
                .toObservable()
                .map {
                    Effect.SportsmanSportClubLoaded(it.map { sportClub ->
                        SportClubItem(sportClub)
                    })
                }


        /**
         * A null userId skips the use case and emits an empty tournament list. The id is passed as
         * the publisher id.
         */
        private fun loadTournaments(userId: String?): Observable<Effect> =
            userId?.let { id ->
                getUserTournamentsUseCase(
                    publisherId = id,
                    limit = LIMIT_PREVIEW,
                    offset = 0
                )
                    .toObservable()
                    .map {
                        // Each entity is wrapped in a TournamentItem; the TournamentsLoaded that
                        // results, even with an empty list, makes the post processor request
                        // LoadSportsmanClubs.
                        Effect.TournamentsLoaded(it.map { tournamentEntity ->
                            TournamentItem(tournamentEntity)
                        })
                    }
            } ?: Observable.just(Effect.TournamentsLoaded(listOf()))

        /**
         * Emits an effect for each status the use case reports; any status other than Connected is
         * stored as false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map {
                    Effect.InternetConnectionStatus(it == ConnectionStatus.Connected)
                }

        /**
         * The fragment given to the feature is passed through to the use case, and NoEffect
         * follows once the call completes.
         */
        private fun sendTelegramMessage(): Observable<Effect> =
            sendToTelegramUseCase(fragment)
                .andThen(Observable.just(Effect.NoEffect))

        /**
         * Runs from the bootstrapper; the only visible result is NoEffect, or an error effect if
         * the update fails.
         */
        private fun updateFCMToken(): Observable<Effect> =
            updateFCMTokenUseCase()
                .andThen(Observable.just(Effect.NoEffect))
    }

    // A pure mapping from an effect to a new state through copy. The when has no else branch, so
    // it must cover every Effect, and a new Effect needs a branch here. NoEffect, UserLoggedOut
    // and CroppedImageShown return the state unchanged.
    object ProfileReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State =
                when (effect) {
                    Effect.LoadingStarted -> state.copy(isLoading = true, error = null)
                    is Effect.UserInfoLoaded -> state.copy(alias = effect.userInfo.alias, isSelf = effect.isSelf, userInfo = effect.userInfo, contactStatus = effect.contactStatus, isLoading = false)
                    is Effect.UserSubscriptionLoaded -> state.copy(subscriptionId = effect.userSubscriptionEntity.id)
                    is Effect.TournamentsLoaded -> state.copy(tournaments = effect.tournaments)
                    is Effect.SportsmanSportClubLoaded -> state.copy(sportClubs = effect.sportClubs)
                    Effect.ShowAvatarFullScreen -> state.copy(showAvatarFullScreen = true)
                    Effect.HideAvatarFullScreen -> state.copy(showAvatarFullScreen = false)
                    Effect.ShowDisability -> state.copy(showDisability = true)
                    Effect.HideDisability -> state.copy(showDisability = false)
                    Effect.ErrorCleared -> state.copy(error = null)
                    is Effect.ErrorOccurred -> state.copy(error = effect.error, isLoading = false)
                    // Following only sends a request, so the status becomes RequestSent, not
                    // InContacts.
                    Effect.UserFollowed -> state.copy(
                            contactStatus = ContactStatus.RequestSent,
                            notification = ProfileNotification.AddToContactsRequestSent
                    )
                    // Also closes the contact options menu, which may have been open when the
                    // request was cancelled.
                    Effect.UserUnfollowed -> state.copy(
                            contactStatus = ContactStatus.NotInContacts,
                            contactOptionsMenuVisible = false
                    )
                    // Accepting an incoming request makes both sides contacts at once.
                    Effect.UserRequestAccepted -> state.copy(
                            contactStatus = ContactStatus.InContacts,
                            notification = ProfileNotification.ContactsRequestAccepted
                    )
                    Effect.AliasCopiedToClipboard -> state.copy(notification = ProfileNotification.AliasCopiedToClipboard)
                    // Copying a Skype or Discord id also closes the social networks list.
                    Effect.TextCopiedToClipboard -> state.copy(
                            notification = ProfileNotification.TextCopiedToClipboard,
                            isAddEditSocialNetworksListVisible = false
                    )
                    Effect.ContactOptionsMenuShown -> state.copy(contactOptionsMenuVisible = true)
                    Effect.ContactOptionsMenuCanceled -> state.copy(contactOptionsMenuVisible = false)
                    // Moves from the options menu to the removal confirmation dialog in one step.
                    Effect.WantToRemoveUserFromContacts -> state.copy(
                            contactOptionsMenuVisible = false,
                            confirmation = ProfileConfirmation.RemoveFromContacts
                    )
                    Effect.RemovingUserFromContactsCanceled -> state.copy(confirmation = null)
                    // Clears the menu and the confirmation together, so no dialog stays open after
                    // the removal.
                    Effect.UserRemovedFromContactsInfoShown -> state.copy(
                            contactOptionsMenuVisible = false,
                            confirmation = null,
                            contactStatus = ContactStatus.IncomingRequest,
                            notification = ProfileNotification.RemovedFromContacts
                    )
                    // Example: after a phone copy at t=0, this clears the notification at t=5, and
                    // the HideNotification scheduled by the post processor clears it again at t=8,
                    // including any notification set between t=5 and t=8.
                    Effect.ClearNotifications -> state.copy(
                            notification = null
                    )
                    Effect.PhoneCopiedToClipboard -> state.copy(notification = ProfileNotification.PhoneCopiedToClipboard)
                    Effect.HideNotification -> state.copy(notification = null)
                    is Effect.SocialNetworkSelected -> state.copy(
                            isAddEditSocialNetworksListVisible = false,
                            configurableSocialNetwork = effect.socialNetwork
                    )
                    // Hiding the list keeps configurableSocialNetwork, unlike
                    // AddEditSocialNetworkHided.
                    Effect.SocialNetworksHided -> state.copy(isAddEditSocialNetworksListVisible = false)
                    Effect.SocialNetworksShown -> state.copy(isAddEditSocialNetworksListVisible = true)
                    // Closing the form forgets the chosen network, so a later
                    // UpdateSocialNetworkLink emits NoEffect until a network is chosen again.
                    Effect.AddEditSocialNetworkHided -> state.copy(configurableSocialNetwork = null)
                    Effect.NoEffect -> state
                    is Effect.UserUpdated -> state.copy(userInfo = effect.user)
                    is Effect.SocialNetworkUpdated -> state.copy(
                            userInfo = effect.user,
                            isAddEditSocialNetworksListVisible = false,
                            configurableSocialNetwork = null,
                            notification = ProfileNotification.SocialNetworkUpdated
                    )
                    // Resets the error flag at the start of each attempt, so a retry does not show
                    // the previous error.
                    Effect.StartedUpdatingLinks -> state.copy(isUpdatingSocialNetworkError = false)
                    Effect.ErrorUpdatingSocialNetwork -> state.copy(isUpdatingSocialNetworkError = true)
                    is Effect.CroppedImageShown -> state
                    is Effect.ImageCropOpened -> state.copy(imageSelectionVisible = false)
                    Effect.AvatarOptionsBecomeVisible -> state.copy(avatarOptionsMenuVisible = true)
                    // Marks the avatar as the upload target and clears the cover flag.
                    Effect.AvatarPickerBecomeVisible -> state.copy(
                            imageSelectionVisible = true,
                            isUploadingAvatar = true,
                            isUploadingCover = false,
                            avatarOptionsMenuVisible = false
                    )
                    Effect.CoverOptionsBecomeVisible -> state.copy(coverOptionsMenuVisible = true)
                    // Sets the cover flag but leaves isUploadingAvatar as it was; the news
                    // publisher checks the cover flag first, so the cover wins when both flags are
                    // true.
                    Effect.CoverPickerBecomeVisible -> state.copy(
                            imageSelectionVisible = true,
                            isUploadingCover = true,
                            coverOptionsMenuVisible = false
                    )
                    Effect.ImagePickerDismissed -> state.copy(imageSelectionVisible = false)
                    // Closes both option menus, whichever one was open.
                    Effect.ImageOptionsDismissed -> state.copy(
                            avatarOptionsMenuVisible = false,
                            coverOptionsMenuVisible = false
                    )
                    is Effect.AvatarUploaded -> state.copy(
                            userInfo = state.userInfo?.copy(
                                    photo = effect.avatar,
                                    avatarUrl = effect.avatar.location
                            ),
                            isUploadingAvatar = false,
                            isLoading = false
                    )
                    is Effect.CoverUploaded -> state.copy(
                            userInfo = state.userInfo?.copy(
                                    cover = effect.cover,
                                    coverUrl = effect.cover.location
                            ),
                            isUploadingCover = false,
                            isLoading = false
                    )
                    // Clears both the media entity and its URL, so the following SaveUserProfile
                    // sends a null cover.
                    Effect.CoverRemoved -> state.copy(
                            userInfo = state.userInfo?.copy(
                                    cover = null,
                                    coverUrl = null
                            ),
                            coverOptionsMenuVisible = false,
                            isLoading = false
                    )
                    // Clears both photo and avatarUrl, so the following SaveUserProfile sends a
                    // null avatar.
                    Effect.AvatarRemoved -> state.copy(
                            userInfo = state.userInfo?.copy(
                                    photo = null,
                                    avatarUrl = null
                            ),
                            avatarOptionsMenuVisible = false,
                            isLoading = false
                    )
                    is Effect.UserInfoUpdated -> state.copy(
                            userInfo = effect.userInfo,
                            videoPresentationOptionsVisible = false,
                            videoPresentationUpdatingVisible = false,
                            isLoading = false
                    )
                    // Toggles on each effect, so it shows the preview on odd clicks and hides it
                    // on even ones.
                    Effect.VideoPresentationPreviewClicked -> state.copy(videoPresentationPreviewVisible = !state.videoPresentationPreviewVisible)
                    is Effect.VideoPresentationOptionsShown -> state.copy(
                            videoPresentationOptionsVisible = true,
                            videoPresentationItemClick = effect.item
                    )
                    Effect.VideoPresentationOptionsHidden -> state.copy(videoPresentationOptionsVisible = false)
                    is Effect.AddEditVideoPresentationLinkShown -> state.copy(
                            videoPresentationOptionsVisible = false,
                            videoPresentationUpdatingVisible = true,
                            videoPresentationItemClick = effect.item
                    )
                    Effect.AddEditVideoPresentationLinkHidden -> state.copy(videoPresentationUpdatingVisible = false)
                    // Opening the player also closes the options menu it was started from.
                    Effect.VideoPresentationShown -> state.copy(
                            videoPresentationOptionsVisible = false,
                            videoPresentationPlayerVisible = true
                    )
                    Effect.VideoPresentationHidden -> state.copy(videoPresentationPlayerVisible = false)
                    Effect.StartedUpdatingVideoPresentationLink -> state.copy(videoPresentationUpdatingLinkErrorVisible = false)
                    Effect.ErrorUpdatingVideoPresentationLink -> state.copy(videoPresentationUpdatingLinkErrorVisible = true)
                    is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
                    Effect.UserLoggedOut -> state
                }
    }

    // Maps an applied effect to the follow-up wish, if any.
    object ProfilePostProcessor : PostProcessor<Wish, Effect, State> {

        /**
         * Runs after each reduce, and any non-null Wish it returns goes back to the actor. Loading
         * is chained UserInfoLoaded, then LoadTournaments, then LoadSportsmanClubs, so if
         * tournaments fail, the error becomes ErrorOccurred and clubs are not requested.
         */
        override fun invoke(
            action: Wish,
            effect: Effect,
            state: State
        ): Wish? = when (effect) {
            is Effect.UserInfoLoaded -> Wish.LoadTournaments
            is Effect.TournamentsLoaded -> Wish.LoadSportsmanClubs
            // Each of these effects leads to HideNotifications, which clears the notification
            // three seconds later through HideNotification.
            Effect.UserRequestAccepted,
            Effect.UserRemovedFromContactsInfoShown,
            Effect.UserFollowed,
            Effect.ClearNotifications,
            Effect.UserLoggedOut -> Wish.HideNotifications
            is Effect.CroppedImageShown -> {
                // The type comes from the news publisher's choice at crop time; Unknown, meaning
                // neither upload flag was set, uploads nothing.
                when (effect.imageType) {
                    ImageType.Avatar -> Wish.UploadAvatar(effect.croppedImage)
                    ImageType.Cover -> Wish.UploadCover(effect.croppedImage)
                    ImageType.Unknown -> null
                }
            }
            is Effect.AvatarUploaded -> Wish.SaveUserProfile
            is Effect.AvatarRemoved -> Wish.SaveUserProfile
            is Effect.CoverUploaded -> Wish.SaveUserProfile
            is Effect.CoverRemoved -> Wish.SaveUserProfile
            else -> null
        }
    }

    // Checks the wish first and the effect second, so for the listed wishes the News depends only
    // on the wish and the state; the NoEffect those wishes produce is the effect paired with them.
    object ProfileNewsPublisher : Function3<Wish, Effect, State, News?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            wish == Wish.ShowUserBio -> News.ReviewBioClicked(state.userInfo?.bio ?: "")
            wish == Wish.ShowMoreSportClub -> News.ShowMoreSportClub(state.alias)
            wish is Wish.SportClubClick -> News.SportClubShow(wish.sportClubEntity)
            wish == Wish.OpenContactsScreenClicked -> News.OpenContactsScreen
            // With no userInfo loaded, this and the next branch publish nothing.
            wish == Wish.TournamentsAddClicked -> state.userInfo?.let { News.TournamentCreateClicked(it) }
            wish == Wish.TournamentsAllClicked -> state.userInfo?.let { News.TournamentsAllClicked(it, state.isSelf) }
            // UserFollowed produces this News as well as the notification set by the reducer.
            effect == Effect.UserFollowed -> News.UserFollowed
            effect is Effect.ImageCropOpened -> News.OpenImageCrop(effect.imagePath,
                when {
                    // The cover flag is checked before the avatar flag, so the cover wins when
                    // both are set.
                    state.isUploadingCover -> ImageType.Cover
                    state.isUploadingAvatar -> ImageType.Avatar
                    else -> ImageType.Unknown
                }
            )
            else -> null
        }
    }
}
