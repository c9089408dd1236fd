/*
 * Runs the club profile screen as an MVICore feature. Each wish passes unchanged to
 * ClubProfileActor, which reads the current State, calls the injected use cases and emits a stream
 * of effects. ClubProfileReducer, ClubProfileNewsPublisher and ClubProfilePostProcessor handle
 * those effects from there. State holds the shown club, the viewer's member status, preview lists
 * of sportsmen, managers and vacancies, and the visibility flags for menus and pickers. Wishes
 * that load previews or edit the club do real work only after a club profile is in State.
 * Otherwise they emit just NoEffect.
 */
package ooo.just.features.clubprofile

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.feature.BaseFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import ooo.just.common.constants.LIMIT_PREVIEW
import ooo.just.common.entities.ImageType
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ClubMemberStatus
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.MediaPhotoEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.SportClubManagerEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.usecases.CancelSportsmanRequestUseCase
import ooo.just.domain.usecases.CopyToClipboardUseCase
import ooo.just.domain.usecases.GetManagersUseCase
import ooo.just.domain.usecases.OpenNetworkUrlUseCase
import ooo.just.domain.usecases.SendSportsmanRequestUseCase
import ooo.just.domain.usecases.UpdateClubSocialNetworksUseCase
import ooo.just.domain.usecases.ads.GetClubAdsUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.remoteimage.DeleteImageUseCase
import ooo.just.domain.usecases.remoteimage.UploadFilesUseCase
import ooo.just.domain.usecases.sportclub.GetClubProfileUseCase
import ooo.just.domain.usecases.sportclub.GetClubSportsmenUseCase
import ooo.just.domain.usecases.sportclub.SaveClubInfoUseCase

/**
 * Actions are the wishes themselves, because wishToAction is the identity. The thirteen use cases
 * are not properties of the feature; they are passed straight to the actor.
 */
class ClubProfileFeature(
    updateClubSocialNetworks: UpdateClubSocialNetworksUseCase,
    openSocialNetworkUrl: OpenNetworkUrlUseCase,
    copyToClipboard: CopyToClipboardUseCase,
    saveClubInfo: SaveClubInfoUseCase,
    uploadFiles: UploadFilesUseCase,
    deleteImage: DeleteImageUseCase,
    sendSportsmanRequest: SendSportsmanRequestUseCase,
    cancelSportsmanRequest: CancelSportsmanRequestUseCase,
    getClubSportsmen: GetClubSportsmenUseCase,
    getManagers: GetManagersUseCase,
    getClubProfile: GetClubProfileUseCase,
    getClubAdsList: GetClubAdsUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<ClubProfileFeature.Wish, ClubProfileFeature.Wish, ClubProfileFeature.Effect, ClubProfileFeature.State, ClubProfileFeature.News>(
    initialState = State(),
    wishToAction = { it },
    actor = ClubProfileActor(
        updateClubSocialNetworks,
        openSocialNetworkUrl,
        copyToClipboard,
        saveClubInfo,
        uploadFiles,
        deleteImage,
        sendSportsmanRequest,
        cancelSportsmanRequest,
        getClubSportsmen,
        getManagers,
        getClubProfile,
        getClubAdsList,
        getInternetConnectionStatusUseCase
    ),
    reducer = ClubProfileReducer(),
    newsPublisher = ClubProfileNewsPublisher(),
    postProcessor = ClubProfilePostProcessor,
    bootstrapper = object : Bootstrapper<Wish> {
        // Emits once when the feature is built, so the connection status is asked for before any
        // screen wish. The State default for isConnectToInternet is true, and it stays true until
        // the reducer handles the resulting effect.
        override fun invoke(): Observable<Wish> =
            Observable.just(Wish.GetInternetConnectionStatus)
    }
) {

    // Inputs from the screen. Classes carry data and objects are bare signals. Several wishes get
    // only NoEffect from the actor, so whatever they visibly cause comes from the news publisher
    // or the post-processor.
    sealed class Wish {
        class ShowClubInfo(val clubProfile: SportClubEntity, val isSelf: Boolean) : Wish()
        class OpenSocialNetwork(val socialNetwork: SocialNetwork) : Wish()
        class UpdateSocialNetworkLink(val link: String) : Wish()
        class AddOrEditSocialNetwork(val socialNetwork: SocialNetwork) : Wish()
        class ShowCroppedImage(val croppedImage: String, val imageType: ImageType) : Wish()
        class CropImage(val imagePath: String) : Wish()
        class UploadAvatar(val avatar: String) : Wish()
        class UploadCover(val cover: String) : Wish()
        class AdsClicked(val vacancyEntity: VacancyEntity) : Wish()
        class ShowUserProfile(val alias: String) : Wish()

        object NavigateBack : Wish()
        object ShowManagers : Wish()
        object ShowSportsmen : Wish()
        object ShowCandidates : Wish()
        object LeagueClicked : Wish()
        object RequestToJoinToClub : Wish()
        object CancelRequestToJoinToClub : Wish()
        object DismissClubMemberOptions : Wish()
        object BecomeManager : Wish()
        object ClearSportClubInfo : Wish()
        object ShowSocialNetworks : Wish()
        object HideSocialNetworks : Wish()
        object HideAddEditSocialNetwork : Wish()
        object SaveClubInfo : Wish()
        object SelectAvatar : Wish()
        object SelectCover : Wish()
        object SelectUploadingAvatar : Wish()
        object SelectDeletingAvatar : Wish()
        object SelectUploadingCover : Wish()
        object SelectDeletingCover : Wish()
        object DismissImagePicker : Wish()
        object DismissImageOptionsMenu : Wish()
        object LoadClubInfo : Wish()
        object LoadClubSportsmenAndManagers : Wish()
        object LoadAds : Wish()
        object ShowClubDescription : Wish()
        object UpdateClubSportsmen : Wish()
        object AdsShowDescriptionClicked : Wish()
        object AdsAddClicked : Wish()
        object AdsAllClicked : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    // One-off events published by ClubProfileNewsPublisher rather than kept in State.
    // LeagueClicked allows a null country and a null league.
    sealed class News {
        class SportsmenClicked(val alias: String, val isSelf: Boolean) : News()
        class ManagersClicked(
            val clubId: String,
            val discipline: JustDisciplineEntity,
            val isSelf: Boolean
        ) : News()

        class OpenImageCropClicked(val imagePath: String, val imageType: ImageType) : News()
        class AdsClicked(val vacancyEntity: VacancyEntity) : News()
        class AdsCreateClicked(val sportClub: SportClubEntity) : News()
        class ShowUserProfileClicked(val alias: String) : News()
        class ReviewClubDescriptionClicked(val description: String) : News()
        class AdsAllClicked(val alias: String, val sportClub: SportClubEntity, val isSelf: Boolean) : News()
        class LeagueClicked(
            val discipline: JustDisciplineEntity,
            val country: CountryEntity?,
            val isProfessional: Boolean,
            val isDisability: Boolean,
            val league: LeagueEntity?
        ) : News()

        object CandidatesClicked : News()
        object BecomeManagerClicked : News()
        object BackClicked : News()
    }

    // Starts empty: no club, NotInMembers, empty lists, every panel hidden and isConnectToInternet
    // true. alias is a separate field from clubProfile.alias. LoadAds reads this field, while the
    // sportsmen and manager loaders read the profile's alias or id.
    data class State(
        val isSelf: Boolean = false,
        val organizationType: OrganizationType = OrganizationType.Club,
        val disabilitySupport: Boolean = false,
        val alias: String = "",
        val clubProfile: SportClubEntity? = null,
        val clubMemberStatus: ClubMemberStatus = ClubMemberStatus.NotInMembers,
        val sportsmen: List<UserEntity> = listOf(),
        val managers: List<SportClubManagerEntity> = listOf(),
        val vacancyList: List<VacancyEntity> = listOf(),
        val isAddEditSocialNetworksListVisible: Boolean = false,
        val configurableSocialNetwork: SocialNetwork? = null,
        val isSportClubManager: Boolean = false,
        val isTextCopiedNotificationVisible: Boolean = false,
        val isUpdatingSocialNetworkError: Boolean = false,
        val isUploadingCover: Boolean = false,
        val isUploadingAvatar: Boolean = false,
        val imageSelectionVisible: Boolean = false,
        val avatarOptionsMenuVisible: Boolean = false,
        val coverOptionsMenuVisible: Boolean = false,
        val clubMemberOptionsVisible: Boolean = false,
        val isAdsDescriptionShow: Boolean = false,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // Results of the actor. MVICore hands each one to the reducer and then to the news publisher
    // together with the action that caused it.
    sealed class Effect {
        class SocialNetworkSelected(val socialNetwork: SocialNetwork) : Effect()
        class SocialNetworkUpdated(val clubProfile: SportClubEntity) : Effect()
        class ClubInfoLoaded(
            val clubProfile: SportClubEntity,
            val clubMemberStatus: ClubMemberStatus,
            val isSelf: Boolean
        ) : Effect()

        class ClubSportsmenLoaded(val sportsmen: List<UserEntity>) : Effect()
        class ClubManagersLoaded(val managers: List<SportClubManagerEntity>) : Effect()
        class AdsLoaded(val vacancyList: List<VacancyEntity>) : Effect()
        class RequestToJoinToClubSent(
            val clubMemberStatus: ClubMemberStatus,
            val candidateRequestId: String
        ) : Effect()

        class RequestToJoinToClubCanceled(val clubMemberStatus: ClubMemberStatus) : Effect()
        class AvatarUploaded(val avatar: MediaPhotoEntity) : Effect()
        class CoverUploaded(val cover: MediaPhotoEntity) : Effect()
        class CroppedImageShown(val croppedImage: String, val imageType: ImageType) : Effect()
        class ImageCropOpened(val imagePath: String) : Effect()
        class ClubInfoUpdated(val clubInfo: SportClubEntity) : Effect()
        class ChangeAdsDescriptionShow(val isShow: Boolean) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()

        /**
         * Carries the ErrorParser result from the shared handler in invoke, or the unparsed error
         * from the save and upload helpers.
         */
        class ErrorOccurred(val error: Throwable) : Effect()

        object StartedUpdatingLinks : Effect()
        object SocialNetworksShown : Effect()
        object SocialNetworksHided : Effect()
        object AddEditSocialNetworkHided : Effect()
        object TextCopiedToClipboard : Effect()
        object ClearTextCopiedToClipboardNotification : Effect()
        object ErrorUpdatingSocialNetwork : Effect()
        object ErrorCleared : Effect()
        object SportClubInfoCleared : Effect()
        object ClubMemberOptionsBecomeVisible : Effect()
        object ClubMemberOptionsCanceled : Effect()
        object ImagePickerBecomeInvisible : Effect()
        object AvatarPickerBecomeVisible : Effect()
        object CoverPickerBecomeVisible : Effect()
        object LoadingStarted : Effect()
        object AvatarOptionsBecomeVisible : Effect()
        object CoverOptionsBecomeVisible : Effect()
        object AvatarRemoved : Effect()
        object CoverRemoved : Effect()
        object ImageOptionsDismissed : Effect()
        /**
         * Emitted when a wish changes nothing. It is also emitted through startWith ahead of
         * several network calls, so those wishes yield an effect at once.
         */
        object NoEffect : Effect()
    }

    // Holds no mutable fields. Every choice is made from the state and wish given to invoke.
    class ClubProfileActor(
        private val updateClubSocialNetworks: UpdateClubSocialNetworksUseCase,
        private val openSocialNetworkUrl: OpenNetworkUrlUseCase,
        private val copyToClipboard: CopyToClipboardUseCase,
        private val saveClubInfo: SaveClubInfoUseCase,
        private val uploadFiles: UploadFilesUseCase,
        private val deleteImage: DeleteImageUseCase,
        private val sendSportsmanRequest: SendSportsmanRequestUseCase,
        private val cancelSportsmanRequest: CancelSportsmanRequestUseCase,
        private val getClubSportsmen: GetClubSportsmenUseCase,
        private val getManagers: GetManagersUseCase,
        private val getClubProfile: GetClubProfileUseCase,
        private val getClubAdsList: GetClubAdsUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Routes each wish to a helper that returns Observable<Effect>. Navigation-style wishes
         * yield one NoEffect, so they still reach the news publisher paired with an effect. Every
         * branch gets the shared error handler and observeOn(mainThread), so effects reach the
         * reducer on the Android main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                is Wish.NavigateBack,
                is Wish.AdsClicked,
                is Wish.AdsAddClicked,
                is Wish.AdsAllClicked,
                is Wish.ShowManagers,
                is Wish.ShowSportsmen,
                is Wish.ShowCandidates,
                is Wish.ShowUserProfile,
                is Wish.LeagueClicked,
                is Wish.BecomeManager,
                is Wish.ShowClubDescription -> noEffect()

                is Wish.AdsShowDescriptionClicked -> adsShowDescription(state.isAdsDescriptionShow)
                is Wish.DismissClubMemberOptions -> dismissClubMemberOptions()
                is Wish.CancelRequestToJoinToClub -> cancelRequestToJoinToClub(state)
                is Wish.RequestToJoinToClub -> sendRequestToJoinToClub(state)

                is Wish.ShowClubInfo -> {
                    // Club-type profiles are shown straight from the passed entity, with no
                    // request. Every other organization type is fetched again by alias.
                    if (wish.clubProfile.organizationType == OrganizationType.Club) {
                        showClubInfo(wish.clubProfile, wish.isSelf)
                    } else {
                        loadClubInfo(wish.clubProfile, wish.isSelf)
                    }
                }
                is Wish.LoadClubInfo -> loadClubInfo(state.clubProfile, state.isSelf)
                is Wish.LoadAds -> loadClubAds(state.alias)
                is Wish.UpdateClubSportsmen -> loadClubSportsmen(state.clubProfile?.alias)

                is Wish.LoadClubSportsmenAndManagers -> {
                    loadClubSportsmenManagersAndAds(state.clubProfile, state.isSelf)
                }

                is Wish.ClearSportClubInfo -> clearSportClubInfo()
                is Wish.OpenSocialNetwork -> {
                    openSocialNetwork(wish.socialNetwork, state.clubProfile)
                }

                is Wish.HideSocialNetworks -> hideSocialNetworks()
                is Wish.ShowSocialNetworks -> showSocialNetworks()
                is Wish.UpdateSocialNetworkLink -> updateSocialNetworkLink(
                    wish.link,
                    state.configurableSocialNetwork,
                    state.clubProfile
                )

                is Wish.HideAddEditSocialNetwork -> hideAddEditSocialNetwork()
                is Wish.AddOrEditSocialNetwork -> addOrEditSocialNetwork(wish.socialNetwork)
                is Wish.SaveClubInfo -> saveClubInfoClicked(state)
                is Wish.DismissImagePicker -> imagePickerDismissed()
                is Wish.CropImage -> cropImage(wish.imagePath)
                is Wish.ShowCroppedImage -> showCroppedImage(wish.croppedImage, wish.imageType)
                is Wish.DismissImageOptionsMenu -> dismissImageOptions()
                is Wish.UploadAvatar -> uploadAvatar(wish.avatar)
                is Wish.UploadCover -> uploadCover(wish.cover)
                is Wish.SelectAvatar -> selectAvatar(state.isSelf)
                is Wish.SelectUploadingAvatar -> startUploadingAvatar()
                is Wish.SelectDeletingAvatar -> removeAvatar(state.clubProfile?.logo?.id)
                is Wish.SelectCover -> selectCover(state.isSelf)
                is Wish.SelectUploadingCover -> startUploadingCover()
                is Wish.SelectDeletingCover -> removeCover(state.clubProfile?.cover?.id)
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
                .onError(Effect.ErrorCleared) {
                    // Any failure in the branch is normalised by ErrorParser, recorded to
                    // Crashlytics and turned into ErrorOccurred. ErrorCleared is the other
                    // argument handed to onError alongside this lambda.
                    val error = ErrorParser.parseError(it)
                    FirebaseCrashlyticsManager.recordException(error)
                    Effect.ErrorOccurred(error)
                }
                .observeOn(AndroidSchedulers.mainThread())

        private fun addOrEditSocialNetwork(socialNetwork: SocialNetwork) =
            Observable.just(Effect.SocialNetworkSelected(socialNetwork) as Effect)

        private fun clearSportClubInfo() = Observable.just(Effect.SportClubInfoCleared as Effect)

        /**
         * Makes no request. The member status is derived from the entity's isMember and
         * isCandidate flags through getMemberStatus.
         */
        private fun showClubInfo(clubProfile: SportClubEntity, isSelf: Boolean) =
            Observable.just(
                Effect.ClubInfoLoaded(
                    clubProfile,
                    getMemberStatus(clubProfile.isMember, clubProfile.isCandidate),
                    isSelf
                ) as Effect
            )

        /**
         * Only NotInMembers and IncomingRequest send a request. Example: from IncomingRequest a
         * successful call emits NoEffect, then RequestToJoinToClubSent(InMembers, returned id).
         * From NotInMembers the status carried is RequestSent. With no club in state, only
         * NoEffect is emitted.
         */
        private fun sendRequestToJoinToClub(state: State) =
            if (state.clubMemberStatus == ClubMemberStatus.NotInMembers
                || state.clubMemberStatus == ClubMemberStatus.IncomingRequest
            ) {
                // The target status is fixed before the request. The server reply contributes only
                // the candidate request id.
                val status = if (state.clubMemberStatus == ClubMemberStatus.IncomingRequest) {
                    ClubMemberStatus.InMembers
                } else {
                    ClubMemberStatus.RequestSent
                }
                state.clubProfile?.let {
                    sendSportsmanRequest(it.id)
                        .toObservable()
                        .map { candidateRequest ->
                            Effect.RequestToJoinToClubSent(
                                status,
                                candidateRequest.id
                            ) as Effect
                        }
                        .startWith(Effect.NoEffect)
                } ?: noEffect()
            } else {
                // Any other status, such as RequestSent or InMembers, sends nothing and only opens
                // the member options.
                Observable.just(Effect.ClubMemberOptionsBecomeVisible as Effect)
            }

        /**
         * Reverses sendRequestToJoinToClub: InMembers goes back to IncomingRequest, and any other
         * status goes to NotInMembers. It needs both a club and its candidateRequestId. If either
         * is null, the outer elvis yields one NoEffect and nothing is cancelled. On success it
         * emits NoEffect, then RequestToJoinToClubCanceled(status) after the completable
         * completes.
         */
        private fun cancelRequestToJoinToClub(state: State) =
            if (state.clubMemberStatus == ClubMemberStatus.InMembers) {
                ClubMemberStatus.IncomingRequest
            } else {
                ClubMemberStatus.NotInMembers
            }.let { status ->
                state.clubProfile?.candidateRequestId?.let {
                    cancelSportsmanRequest(it)
                        .andThen(Observable.just(Effect.RequestToJoinToClubCanceled(status) as Effect))
                        .startWith(Effect.NoEffect)
                }
            } ?: noEffect()

        private fun dismissClubMemberOptions() =
            Observable.just(Effect.ClubMemberOptionsCanceled as Effect)

        /**
         * Fetches the profile by alias and recomputes the member status from the fresh entity;
         * isSelf is passed through unchanged. A null profile gives one NoEffect. Otherwise
         * NoEffect is emitted first, before the request answers.
         */
        private fun loadClubInfo(clubProfile: SportClubEntity?, isSelf: Boolean) =
            clubProfile?.let {
                getClubProfile(it.alias)
                    .toObservable()
                    .map { updatedClubProfile ->
                        Effect.ClubInfoLoaded(
                            updatedClubProfile,
                            getMemberStatus(
                                updatedClubProfile.isMember,
                                updatedClubProfile.isCandidate
                            ),
                            isSelf
                        ) as Effect
                    }
                    .startWith(Effect.NoEffect)
            } ?: noEffect()

        private fun loadClubSportsmenManagersAndAds(
            clubProfile: SportClubEntity?,
            isSelf: Boolean
        ) =
            clubProfile?.let {
                // On the club's own profile, the three previews load at once through mergeArray.
                // Their effects arrive in whatever order the requests finish.
                if (isSelf) {
                    Observable.mergeArray(
                        loadClubAds(it.alias),
                        loadClubSportsmen(it.alias),
                        loadClubManagers(it.id)
                    )
                } else {
                    // For other viewers the previews run one after another through concatWith. Ads
                    // load first, then managers and sportsmen only if the club settings do not
                    // hide them. Example: isManagersListHidden true and isSportsmenListHidden
                    // false gives ads, then sportsmen. With null settings, only ads load.
                    var loadSports = loadClubAds(it.alias)
                    it.settings?.let { settings ->
                        if (!settings.isManagersListHidden) {
                            loadSports = loadSports.concatWith(loadClubManagers(it.id))
                        }

                        if (!settings.isSportsmenListHidden) {
                            loadSports = loadSports.concatWith(loadClubSportsmen(it.alias))
                        }
                    }
                    loadSports
                }
            } ?: noEffect()

        /**
         * Passes 0 and LIMIT_PREVIEW, the same pair used for sportsmen and ads, plus true. The
         * result supports map and startWith without toObservable. NoEffect is emitted ahead of the
         * managers.
         */
        private fun loadClubManagers(clubId: String) =
            getManagers(clubId, 0, LIMIT_PREVIEW, true)
                .map { managers ->
                    Effect.ClubManagersLoaded(managers) as Effect
                }
                .startWith(Effect.NoEffect)

        /**
         * A null alias, as when UpdateClubSportsmen arrives with no club in state, gives one
         * NoEffect and no request.
         */
        private fun loadClubSportsmen(alias: String?) =
            alias?.let {
                getClubSportsmen(alias, 0, LIMIT_PREVIEW)
                    .toObservable()
                    .map { sportsmen ->
                        Effect.ClubSportsmenLoaded(sportsmen) as Effect
                    }
                    .startWith(Effect.NoEffect)
            } ?: Observable.just(Effect.NoEffect as Effect)

        /**
         * Unlike the sportsmen and manager loaders, this has no leading NoEffect, so nothing is
         * emitted until the ads request answers. A null alias gives one NoEffect.
         */
        private fun loadClubAds(alias: String?) =
            alias?.let {
                getClubAdsList(alias, 0, LIMIT_PREVIEW)
                    .map { adsList ->
                        Effect.AdsLoaded(vacancyList = adsList) as Effect
                    }
                    .toObservable()
            } ?: Observable.just(Effect.NoEffect as Effect)

        private fun noEffect() =
            Observable.just(Effect.NoEffect as Effect)

        /**
         * Saves the link for the network held in configurableSocialNetwork, sent as a single
         * (network, link) pair. StartedUpdatingLinks comes first. A failure is recorded to
         * Crashlytics and becomes ErrorUpdatingSocialNetwork here, so the stream ends normally and
         * the shared handler in invoke never sees the error. Without a configured network or a
         * loaded club, only NoEffect is emitted.
         */
        private fun updateSocialNetworkLink(
            link: String,
            configurableSocialNetwork: SocialNetwork?,
            clubProfile: SportClubEntity?
        ) =
            if (configurableSocialNetwork != null && clubProfile != null) {
                updateClubSocialNetworks(
                    sportClub = clubProfile,
                    links = listOf(Pair(configurableSocialNetwork, link))
                )
                    .toObservable()
                    .map { updatedClub ->
                        Effect.SocialNetworkUpdated(updatedClub) as Effect
                    }
                    .onErrorReturn {
                        FirebaseCrashlyticsManager.recordException(it)
                        Effect.ErrorUpdatingSocialNetwork
                    }
                    .startWith(Effect.StartedUpdatingLinks)
            } else {
                Observable.just(Effect.NoEffect as Effect)
            }

        private fun hideAddEditSocialNetwork() =
            Observable.just(Effect.AddEditSocialNetworkHided as Effect)

        private fun showSocialNetworks() = Observable.just(Effect.SocialNetworksShown as Effect)

        private fun hideSocialNetworks() = Observable.just(Effect.SocialNetworksHided as Effect)

        private fun openSocialNetwork(
            socialNetwork: SocialNetwork,
            clubProfile: SportClubEntity?
        ): Observable<Effect> =
            if (clubProfile != null) {
                // Each link-type network opens its URL through openSocialNetworkUrl and then emits
                // NoEffect. A missing URL, or a null return from openSocialNetworkUrl, also falls
                // back to a lone NoEffect, as does any network not listed here.
                when (socialNetwork) {
                    SocialNetwork.VK -> clubProfile.vkUrl?.let { url ->
                        openSocialNetworkUrl(url)?.andThen(Observable.just(Effect.NoEffect))
                    } ?: Observable.just(Effect.NoEffect)

                    SocialNetwork.Facebook -> clubProfile.facebookUrl?.let { url ->
                        openSocialNetworkUrl(url)?.andThen(Observable.just(Effect.NoEffect))
                    } ?: Observable.just(Effect.NoEffect)

                    SocialNetwork.Twitter -> clubProfile.twitterUrl?.let { url ->
                        openSocialNetworkUrl(url)?.andThen(Observable.just(Effect.NoEffect))
                    } ?: Observable.just(Effect.NoEffect)
                    SocialNetwork.Youtube -> clubProfile.youtubeUrl?.let { url ->
                        openSocialNetworkUrl(url)?.andThen(Observable.just(Effect.NoEffect))
                    } ?: Observable.just(Effect.NoEffect)

                    SocialNetwork.Twitch -> clubProfile.twitchUrl?.let { url ->
                        openSocialNetworkUrl(url)?.andThen(Observable.just(Effect.NoEffect))
                    } ?: Observable.just(Effect.NoEffect)

                    SocialNetwork.Instagram -> clubProfile.instagramUrl?.let { url ->
                        openSocialNetworkUrl(url)?.andThen(Observable.just(Effect.NoEffect))
                    } ?: Observable.just(Effect.NoEffect)

                    // Discord's value is copied to the clipboard instead of opened. After the copy
                    // completes, TextCopiedToClipboard is emitted at once and
                    // ClearTextCopiedToClipboardNotification five seconds later. Observable.timer
                    // waits on RxJava's computation scheduler, and invoke moves the output to the
                    // main thread.
                    SocialNetwork.Discord -> clubProfile.discordUrl?.let { alias ->
                        copyToClipboard(alias)
                            .andThen(
                                Observable.timer(5, TimeUnit.SECONDS)
                                    .map { Effect.ClearTextCopiedToClipboardNotification as Effect }
                                    .startWith(Effect.TextCopiedToClipboard)
                            )
                    } ?: Observable.just(Effect.NoEffect)

                    SocialNetwork.Web -> clubProfile.webUrl?.let { url ->
                        openSocialNetworkUrl(url)?.andThen(Observable.just(Effect.NoEffect))
                    } ?: Observable.just(Effect.NoEffect)
                    else -> Observable.just(Effect.NoEffect)
                }
            } else {
                noEffect()
            }

        /**
         * Sends the club's current alias, name, cover and logo. With no club in state, alias and
         * name become empty strings and cover and logo become null. Its own onError records the
         * error to Crashlytics without ErrorParser, unlike the shared handler in invoke.
         */
        private fun saveClubInfoClicked(state: State) =
            saveClubInfo(
                alias = state.clubProfile?.alias ?: "",
                name = state.clubProfile?.name ?: "",
                cover = state.clubProfile?.cover,
                logo = state.clubProfile?.logo
            )
                .toObservable()
                .map { clubInfo ->
                    Effect.ClubInfoUpdated(clubInfo) as Effect
                }
                .onError(Effect.ErrorCleared) {
                    FirebaseCrashlyticsManager.recordException(it)
                    Effect.ErrorOccurred(it)
                }

        private fun imagePickerDismissed() =
            Observable.just(Effect.ImagePickerBecomeInvisible as Effect)

        /**
         * Only the club's own profile opens the avatar options; other viewers get NoEffect.
         * selectCover below follows the same rule for the cover.
         */
        private fun selectAvatar(isSelf: Boolean) =
            Observable.just(
                if (isSelf) {
                    Effect.AvatarOptionsBecomeVisible
                } else {
                    Effect.NoEffect
                }
            )

        private fun selectCover(isSelf: Boolean) =
            Observable.just(
                if (isSelf) {
                    Effect.CoverOptionsBecomeVisible
                } else {
                    Effect.NoEffect
                }
            )

        private fun startUploadingAvatar() =
            Observable.just(Effect.AvatarPickerBecomeVisible as Effect)

        private fun startUploadingCover() =
            Observable.just(Effect.CoverPickerBecomeVisible as Effect)

        private fun dismissImageOptions() = Observable.just(Effect.ImageOptionsDismissed as Effect)
        /**
         * Wraps the path in ImageCropOpened. The actor does no cropping itself.
         */
        private fun cropImage(avatarPath: String) =
            Observable.just(Effect.ImageCropOpened(avatarPath) as Effect)

        private fun showCroppedImage(croppedImage: String, imageType: ImageType) =
            Observable.just(Effect.CroppedImageShown(croppedImage, imageType) as Effect)

        /**
         * Emits LoadingStarted first, then CoverUploaded with the media returned by uploadFiles.
         * Errors are recorded unparsed and mapped to ErrorOccurred. uploadAvatar below does the
         * same, ending in AvatarUploaded.
         */
        private fun uploadCover(cover: String) =
            uploadFiles(cover)
                .toObservable()
                .map { mediaCover ->
                    Effect.CoverUploaded(mediaCover) as Effect
                }
                .startWith(Effect.LoadingStarted)
                .onError(Effect.ErrorCleared) {
                    FirebaseCrashlyticsManager.recordException(it)
                    Effect.ErrorOccurred(it)
                }

        private fun uploadAvatar(avatar: String) =
            uploadFiles(avatar)
                .toObservable()
                .map { mediaPhoto ->
                    Effect.AvatarUploaded(mediaPhoto) as Effect
                }
                .startWith(Effect.LoadingStarted)
                .onError(Effect.ErrorCleared) {
                    FirebaseCrashlyticsManager.recordException(it)
                    Effect.ErrorOccurred(it)
                }

        /**
         * A null or empty logo id leaves nothing to delete, so only NoEffect is emitted. Otherwise
         * it emits LoadingStarted, runs the delete, then emits AvatarRemoved. removeCover does the
         * same for the cover id.
         */
        private fun removeAvatar(avatarId: String?) =
            if (avatarId.isNullOrEmpty()) {
                noEffect()
            } else {
                deleteImage(avatarId)
                    .andThen(Observable.just(Effect.AvatarRemoved as Effect))
                    .startWith(Effect.LoadingStarted)
            }

        private fun removeCover(coverId: String?) =
            if (coverId.isNullOrEmpty()) {
                noEffect()
            } else {
                deleteImage(coverId)
                    .andThen(Observable.just(Effect.CoverRemoved as Effect))
                    .startWith(Effect.LoadingStarted)
            }

        /**
         * Maps the two flags to a status as the code stands. Candidate only gives RequestSent,
         * member only gives IncomingRequest, both give InMembers and neither gives NotInMembers.
         * Example: isMember true with isCandidate false yields IncomingRequest, and
         * sendRequestToJoinToClub then moves that to InMembers.
         */
        private fun getMemberStatus(isMember: Boolean, isCandidate: Boolean) =
            if (isCandidate && !isMember) ClubMemberStatus.RequestSent
            else if (isMember && !isCandidate) ClubMemberStatus.IncomingRequest
            else if (isMember && isCandidate) ClubMemberStatus.InMembers
            else ClubMemberStatus.NotInMembers

        /**
         * The effect carries the negation of the current flag, so two clicks in a row restore the
         * starting value.
         */
        private fun adsShowDescription(isAdsDescriptionShow: Boolean): Observable<Effect>  =
            Observable.just(Effect.ChangeAdsDescriptionShow(!isAdsDescriptionShow))

        /**
         * Connected maps to true and every other ConnectionStatus to false. There is no leading
         * NoEffect, so nothing is emitted until the use case reports.
         */
        private fun getInternetConnectionStatus() =
            getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) as Effect }
    }
}
