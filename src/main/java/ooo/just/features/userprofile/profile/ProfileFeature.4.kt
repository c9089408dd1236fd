package ooo.just.features.userprofile.profile

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import com.badoo.mvicore.feature.BaseFeature
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Observable
import kotlinx.parcelize.Parcelize
import ooo.just.common.entities.ImageType
import ooo.just.common.error.ErrorParser
import ooo.just.common.platform.recyclerview.items.SportClubItem
import ooo.just.common.platform.recyclerview.items.TournamentItem
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.EventEntity
import ooo.just.domain.entities.MediaPhotoEntity
import ooo.just.domain.entities.NewsEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.usecases.GetSportsmanClubListUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.push.UpdateFCMTokenUseCase
import ooo.just.domain.usecases.remoteimage.DeleteImageUseCase
import ooo.just.domain.usecases.remoteimage.UploadFilesUseCase
import ooo.just.domain.usecases.share.SendToTelegramUseCase
import ooo.just.domain.usecases.tournaments.GetUserTournamentsUseCase
import ooo.just.domain.usecases.user.SaveUserInfoUseCase

/**
 * Starts from the State saved under "ProfileManager.State" in the SavedStateHandle, or from the
 * defaults if nothing is stored there. wishToAction is the identity, so the actor receives each
 * Wish exactly as sent.
 */
class ProfileFeature @AssistedInject internal constructor(
    @Assisted fragment: Fragment,
    @Assisted savedStateHandle: SavedStateHandle,
    getSportsmanClubList: GetSportsmanClubListUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    getUserTournamentsUseCase: GetUserTournamentsUseCase,
    sendToTelegramUseCase: SendToTelegramUseCase,
    saveUserInfoUseCase: SaveUserInfoUseCase,
    uploadFilesUseCase: UploadFilesUseCase,
    deleteImageUseCase: DeleteImageUseCase,
    updateFCMTokenUseCase: UpdateFCMTokenUseCase
) : BaseFeature<ProfileFeature.Wish, ProfileFeature.Wish, ProfileFeature.Effect, ProfileFeature.State, ProfileFeature.News>(
    initialState = savedStateHandle.get<State>("ProfileManager.State") ?: State(),
    wishToAction = { it },
    actor = ProfileActor(
        fragment,
        saveUserInfoUseCase,
        uploadFilesUseCase,
        deleteImageUseCase,
        getSportsmanClubList,
        getUserTournamentsUseCase,
        getInternetConnectionStatusUseCase,
        sendToTelegramUseCase,
        updateFCMTokenUseCase
    ),
    reducer = ProfileReducer,
    newsPublisher = ProfileNewsPublisher
) {

    // Only the fragment and the SavedStateHandle are supplied when the feature is created. Every
    // use case is injected.
    @AssistedFactory
    internal interface Factory {
        fun create(fragment: Fragment, savedStateHandle: SavedStateHandle): ProfileFeature
    }

    sealed class Wish {
        data class VideoPresentationLinkChanged(val selectedLinkType: Int, val linkUrl: String) : Wish()
        object ImagePickerDismissed : Wish()
        object VideoPresentationPreviewClicked : Wish()
        data class LoadingSportsmanClubs(val alias: String) : Wish()
        object AlertErrorDismissed : Wish()
    }

    // NoEffect falls through to the reducer's else branch, so it leaves State unchanged.
    sealed class Effect {
        object NoEffect : Effect()
        object ImagePickerDismissed : Effect()
        object VideoPresentationPreviewClicked : Effect()
        data class VideoPresentationOptionsShown(val linkType: Int) : Effect()
        data class AddEditVideoPresentationLinkShown(val linkType: Int) : Effect()
        object VideoPresentationOptionsHidden : Effect()
        object VideoPresentationShown : Effect()
        object VideoPresentationHidden : Effect()
        object AddEditVideoPresentationLinkHidden : Effect()
        object StartedUpdatingVideoPresentationLink : Effect()
        data class UserInfoUpdated(val userInfo: UserEntity) : Effect()
        object ErrorUpdatingVideoPresentationLink : Effect()
        data class AvatarUploaded(val mediaPhoto: MediaPhotoEntity) : Effect()
        data class CoverUploaded(val mediaPhoto: MediaPhotoEntity) : Effect()
        object AvatarRemoved : Effect()
        object AvatarPickerBecomeVisible : Effect()
        object AvatarOptionsBecomeVisible : Effect()
        object ShowAvatarFullScreen : Effect()
        object HideAvatarFullScreen : Effect()
        object CoverPickerBecomeVisible : Effect()
        object CoverOptionsBecomeVisible : Effect()
        object CoverRemoved : Effect()
        data class ImageCropOpened(val imagePath: String) : Effect()
        data class CroppedImageShown(val avatarData: String, val imageType: ImageType) : Effect()
        data class SportsmanSportClubLoaded(val sportClubList: List<Any>) : Effect()

        object ImageOptionsDismissed : Effect()
        object ShowDisability : Effect()
        object HideDisability : Effect()
        data class InternetConnectionStatus(val connected: Boolean) : Effect()
    }

    // State is Parcelable so it can be restored from the SavedStateHandle. selectedLinkType
    // defaults to -1, which updateVideoPresentationLink handles like 0 (the video presentation
    // link).
    @Parcelize
    data class State(
        val alias: String? = null,
        val userInfo: UserEntity? = null,
        val mainScreenMeetingsList: List<Any> = emptyList(),
        val mainScreenNewsList: List<Any> = emptyList(),
        val mainScreenTrimmersList: List<Any> = emptyList(),
        val mainScreenTournamentsList: List<Any> = emptyList(),
        val isSelf: Boolean = false,
        val isEditable: Boolean = false,
        val connected: Boolean = false,
        val isLoadingProfileInfo: Boolean = false,
        val isFollowed: Boolean = false,
        val avatarRemoved: Boolean = false,
        val coverRemoved: Boolean = false,
        val isEditVideoPresentationLinkClicked: Boolean = false,
        val isVideoPresentationLinkClicked: Boolean = false,
        val isVideoPresentationLinkOptionsClicked: Boolean = false,
        val isUploadingAvatar: Boolean = false,
        val isUploadingCover: Boolean = false,
        val selectedLinkType: Int = -1,
        val isDisabilityVisible: Boolean = false,
        val isAvatarOptionsVisible: Boolean = false,
        val isCoverOptionsVisible: Boolean = false,
        val isPickerBottomSheetVisible: Boolean = false,
        val isAvatarFullScreenVisible: Boolean = false,
        val videoPresentationLink: String = ""
    ) : Parcelable

    sealed class News {
        data class OpenImageCrop(val imagePath: String, val imageType: ImageType) : News()
        object UserFollowed : News()
        data class PlayYoutube(val link: String) : News()
        data class ReviewBioClicked(val bio: String) : News()
        data class EventDetailClicked(val eventEntity: EventEntity) : News()
        object DonateClicked : News()
        object NewsAddClicked : News()
        object NewsAllClicked : News()
        data class NewsDetailClicked(val newsEntity: NewsEntity) : News()
        data class SportClubShow(val sportClubEntity: SportClubEntity) : News()
        data class ShowMoreSportClub(val alias: String?) : News()
        object OpenContactsScreen : News()
        data class TournamentCreateClicked(val userInfo: UserEntity) : News()
        data class TournamentsAllClicked(val userInfo: UserEntity, val isSelf: Boolean) : News()
    }

    // Branches are checked in order and the first match wins, so wish branches take priority over
    // effect branches. The tournament news items become null when userInfo is null, and then no
    // News is published.
    object ProfileNewsPublisher : Function3<Wish, Effect, State, News?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            wish == Wish.ShowUserBio -> News.ReviewBioClicked(state.userInfo?.bio ?: "")
            wish == Wish.ShowMoreSportClub -> News.ShowMoreSportClub(state.alias)
            wish is Wish.SportClubClick -> News.SportClubShow(wish.sportClubEntity)
            wish == Wish.OpenContactsScreenClicked -> News.OpenContactsScreen
            wish == Wish.TournamentsAddClicked -> state.userInfo?.let { News.TournamentCreateClicked(it) }
            wish == Wish.TournamentsAllClicked -> state.userInfo?.let { News.TournamentsAllClicked(it, state.isSelf) }
            effect == Effect.UserFollowed -> News.UserFollowed
            // The image type comes from the upload flags, and cover is checked before avatar. The
            // ImageCropOpened reducer branch keeps both flags. If those flags were cleared there,
            // this branch would always produce ImageType.Unknown.
            effect is Effect.ImageCropOpened -> News.OpenImageCrop(effect.imagePath,
                when {
                    state.isUploadingCover -> ImageType.Cover
                    state.isUploadingAvatar -> ImageType.Avatar
                    else -> ImageType.Unknown
                }
            )
            else -> null
        }
    }

    // Every handler returns an Observable of Effects, and each one is run through ProfileReducer.
    class ProfileActor(
        private val fragment: Fragment,
        private val saveUserInfo: SaveUserInfoUseCase,
        private val uploadFiles: UploadFilesUseCase,
        private val deleteImage: DeleteImageUseCase,
        private val getSportsmanClubList: GetSportsmanClubListUseCase,
        private val getUserTournamentsUseCase: GetUserTournamentsUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
        private val sendToTelegramUseCase: SendToTelegramUseCase,
        private val updateFCMTokenUseCase: UpdateFCMTokenUseCase
    ) : Function2<State, Wish, Observable<out Effect>> {

        /**
         * linkType picks which profile link field is saved: 0 is the video presentation, 1 to 5
         * are the other link fields, and any other value falls back to the video presentation. The
         * current fullName is sent with every save, and it is null when userInfo is absent.
         */
        private fun updateVideoPresentationLink(
            state: State,
            link: String?,
            linkType: Int
        ): Observable<Effect> = when (linkType) {
            0 -> saveUserInfo(
                videoPresentationLink = link,
                fullName = state.userInfo?.fullName
            )
            1 -> saveUserInfo(
                instagramLink = link,
                fullName = state.userInfo?.fullName
            )
            2 -> saveUserInfo(
                twitterLink = link,
                fullName = state.userInfo?.fullName
            )
            3 -> saveUserInfo(
                youTubeLink = link,
                fullName = state.userInfo?.fullName
            )
            4 -> saveUserInfo(
                webPageLink = link,
                fullName = state.userInfo?.fullName
            )
            5 -> saveUserInfo(
                vimeoLink = link,
                fullName = state.userInfo?.fullName
            )
            else -> saveUserInfo(
                videoPresentationLink = link,
                fullName = state.userInfo?.fullName
            )
        }
            .flatMapObservable<Effect> { Observable.just(Effect.UserInfoUpdated(it)) }
            .onErrorReturn {
                // The failure is reported and turned into an Effect, so this stream completes
                // normally instead of erroring.
                FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(it))
                Effect.ErrorUpdatingVideoPresentationLink
            }
            .startWith(Effect.StartedUpdatingVideoPresentationLink)

        private fun showPreviewVideoPresentation(): Observable<Effect> = Observable.just(
            Effect.VideoPresentationPreviewClicked
        )

        private fun imageDismissed(): Observable<Effect> = Observable.just(
            Effect.ImagePickerDismissed
        )

        /**
         * A null or empty id skips the delete call entirely. Otherwise NoEffect is emitted at
         * once, and AvatarRemoved only follows after the delete completes.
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
         * A null or empty id skips the delete call. AvatarRemoved's counterpart, CoverRemoved, is
         * only emitted after the delete completes.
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

        private fun showVideoPresentationOptions(
            isSelf: Boolean,
            videoPresentationLink: String,
            linkType: Int
        ): Observable<Effect> = when {
            // Decision table: self with no link opens the add/edit dialog, self with a link opens
            // the options, another user's non-empty link is shown directly, and another user with
            // no link produces no effect.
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
         * The owner gets the avatar options. Anyone else gets the full-screen view only when
         * userInfo exists and has a non-empty avatarUrl; otherwise NoEffect is emitted.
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
         * Only the profile owner can open the cover options.
         */
        private fun selectCover(isSelf: Boolean): Observable<Effect> = Observable.just(
            if (isSelf) Effect.CoverOptionsBecomeVisible else Effect.NoEffect
        )

        private fun startUploadingAvatar(): Observable<Effect> = Observable.just(
            Effect.AvatarPickerBecomeVisible
        )

        private fun startUploadingCover(): Observable<Effect> = Observable.just(
            Effect.CoverPickerBecomeVisible
        )

        private fun dismissImageOptions(): Observable<Effect> = Observable.just(
            Effect.ImageOptionsDismissed
        )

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
         * NoEffect is emitted before the upload result arrives. AvatarUploaded then stores the
         * returned link as avatarUrl.
         */
        private fun uploadAvatar(avatar: String): Observable<Effect> {
            return uploadFiles(avatar)
                .toObservable()
                .map<Effect> {
                    Effect.AvatarUploaded(it)
                }
                .startWith(Effect.NoEffect)
        }

        private fun uploadCover(cover: String): Observable<Effect> {
            return uploadFiles(cover)
                .toObservable()
                .map<Effect> {
                    Effect.CoverUploaded(it)
                }
                .startWith(Effect.NoEffect)
        }

        /**
         * Loads only the first page of three clubs, starting at offset 0.
         */
        private fun loadSportsmanClubs(alias: String): Observable<Effect> =
            getSportsmanClubList(
                alias = alias,
                limit = 3,
                offset = 0
            )
                .toObservable()
                .map {
                    // Each club is wrapped as a SportClubItem. The reducer appends these items to
                    // the existing list and removes duplicates.
                    Effect.SportsmanSportClubLoaded(it.map { sportClub ->
                        SportClubItem(sportClub)
                    })
                }


        /**
         * A null userId skips the use case and emits an empty tournament list. The id is passed as
         * the alias.
         */
        private fun loadTournaments(userId: String?): Observable<Effect> =
            userId?.let { id ->
                getUserTournamentsUseCase(
                    alias = id,
                    limit = 3,
                    offset = 0
                )
                    .toObservable()
                    .map {
                        Effect.TournamentsLoaded(it.map { tournamentEntity ->
                            TournamentItem(tournamentEntity)
                        })
                    }
            } ?: Observable.just(Effect.TournamentsLoaded(listOf()))

        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map {
                    // Only ConnectionStatus.Connected counts as connected; every other status maps
                    // to false. One Effect is emitted per status emission.
                    Effect.InternetConnectionStatus(it == ConnectionStatus.Connected)
                }

        /**
         * When the send completes, NoEffect is emitted, so State is left unchanged.
         */
        private fun sendTelegramMessage(): Observable<Effect> =
            sendToTelegramUseCase(fragment)
                .andThen(Observable.just(Effect.NoEffect))

        /**
         * When the token update completes, NoEffect is emitted, so State is left unchanged.
         */
        private fun updateFCMToken(): Observable<Effect> =
            updateFCMTokenUseCase()
                .andThen(Observable.just(Effect.NoEffect))

    }

    // Pure mapping from Effect to State. Effects that are not listed return the same State. Club
    // lists are merged through toSet, which drops equal items while keeping first-seen order; for
    // example, [A, B] merged with [B, C] becomes [A, B, C].
    object ProfileReducer : Function2<State, Effect, State> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.VideoPresentationOptionsShown -> state.copy(isVideoPresentationLinkOptionsClicked = true, selectedLinkType = effect.linkType)
            Effect.VideoPresentationOptionsHidden ->  state.copy(isVideoPresentationLinkOptionsClicked = false)
            is Effect.AddEditVideoPresentationLinkShown -> state.copy(isEditVideoPresentationLinkClicked = true, selectedLinkType = effect.linkType)
            Effect.AddEditVideoPresentationLinkHidden -> state.copy(isEditVideoPresentationLinkClicked = false)
            is Effect.VideoPresentationShown -> state.copy(isVideoPresentationLinkClicked = true)
            Effect.VideoPresentationHidden -> state.copy(isVideoPresentationLinkClicked = false)
            // Closes both link dialogs and clears the pending link text before the save result
            // arrives.
            Effect.StartedUpdatingVideoPresentationLink -> state.copy(isEditVideoPresentationLinkClicked = false, isVideoPresentationLinkClicked = false, videoPresentationLink = "")
            is Effect.UserInfoUpdated -> state.copy(userInfo = effect.userInfo, isUploadingCover = false, isUploadingAvatar = false, videoPresentationLink = "", isEditVideoPresentationLinkClicked = false, isVideoPresentationLinkClicked = false)
            // Only the upload flags and the pending link are reset. The dialog flags were already
            // cleared by StartedUpdatingVideoPresentationLink.
            Effect.ErrorUpdatingVideoPresentationLink -> state.copy(isUploadingCover = false, isUploadingAvatar = false, videoPresentationLink = "")
            // Removal sets avatarUrl to an empty string rather than null. When userInfo is null,
            // it stays null.
            Effect.AvatarRemoved -> state.copy(isUploadingAvatar = false, isAvatarOptionsVisible = false, userInfo = state.userInfo?.copy(avatarUrl = ""))
            Effect.CoverRemoved -> state.copy(isUploadingCover = false, isCoverOptionsVisible = false, userInfo = state.userInfo?.copy(coverUrl = ""))
            is Effect.AvatarUploaded -> state.copy(isUploadingAvatar = false, isAvatarOptionsVisible = false, userInfo = state.userInfo?.copy(avatarUrl = effect.mediaPhoto.link))
            is Effect.CoverUploaded -> state.copy(isUploadingCover = false, isCoverOptionsVisible = false, userInfo = state.userInfo?.copy(coverUrl = effect.mediaPhoto.link))
            // Opening the options also marks an avatar upload as in progress. ProfileNewsPublisher
            // reads this flag to choose ImageType.Avatar for the crop screen.
            Effect.AvatarOptionsBecomeVisible -> state.copy(isUploadingAvatar = true, isAvatarOptionsVisible = true)
            // Marks a cover upload as in progress. ProfileNewsPublisher checks this flag before
            // the avatar flag when it picks the crop image type.
            Effect.CoverOptionsBecomeVisible -> state.copy(isUploadingCover = true, isCoverOptionsVisible = true)
            // Replaces the avatar options with the picker bottom sheet but keeps the upload flag
            // set for the later crop step.
            Effect.AvatarPickerBecomeVisible -> state.copy(isUploadingAvatar = true, isPickerBottomSheetVisible = true, isAvatarOptionsVisible = false)
            Effect.CoverPickerBecomeVisible -> state.copy(isUploadingCover = true, isPickerBottomSheetVisible = true, isCoverOptionsVisible = false)
            is Effect.ImageCropOpened -> state.copy(isPickerBottomSheetVisible = false)
            is Effect.CroppedImageShown -> state.copy(isUploadingCover = false, isUploadingAvatar = false, isAvatarOptionsVisible = false, isPickerBottomSheetVisible = false)
            // Dismissing the picker clears both upload flags, so a crop opened afterwards would
            // get ImageType.Unknown.
            Effect.ImagePickerDismissed -> state.copy(isUploadingCover = false, isUploadingAvatar = false, isPickerBottomSheetVisible = false)
            // Dismissing clears the options and upload flags for both avatar and cover, whichever
            // one was open.
            Effect.ImageOptionsDismissed -> state.copy(isUploadingCover = false, isUploadingAvatar = false, isAvatarOptionsVisible = false, isCoverOptionsVisible = false)
            Effect.ShowAvatarFullScreen -> state.copy(isAvatarFullScreenVisible = true)
            Effect.HideAvatarFullScreen -> state.copy(isAvatarFullScreenVisible = false)
            is Effect.SportsmanSportClubLoaded -> state.copy(sportsmanSportClubList = (state.sportsmanSportClubList + effect.sportClubList).toSet().toList())
            is Effect.MainScreenListLoaded -> state.copy(mainScreenList = effect.itemList)
            is Effect.TournamentsLoaded -> state.copy(tournamentsList = effect.tournamentsList)
            Effect.ShowDisability -> state.copy(isDisabilityVisible = true)
            Effect.HideDisability -> state.copy(isDisabilityVisible = false)
            is Effect.InternetConnectionStatus -> state.copy(connected = effect.connected)
            else -> state
        }
    }
}
