/*
 * Drives the screen that shows another club's profile as an MVICore feature. Wishes pass unchanged
 * as actions to the actor, which calls use cases and returns streams of effects. The reducer folds
 * each effect into State, the post-processor may feed a follow-up wish back in, and the news
 * publisher turns some wishes into one-shot navigation events. On start, the bootstrapper asks for
 * the connection status and then the club profile. Once the profile is reduced into State, the
 * post-processor requests the ads and, as the club settings allow, the first sportsmen and
 * managers.
 */
package ooo.just.features.otherclubprofile

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ClubMemberStatus
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.ReportCause
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.SportClubManagerEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.usecases.CancelSportsmanRequestUseCase
import ooo.just.domain.usecases.CopyToClipboardUseCase
import ooo.just.domain.usecases.GetManagersUseCase
import ooo.just.domain.usecases.OpenNetworkUrlUseCase
import ooo.just.domain.usecases.ReportClubUseCase
import ooo.just.domain.usecases.SendSportsmanRequestUseCase
import ooo.just.domain.usecases.ads.GetClubAdsUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.sportclub.GetClubProfileUseCase
import ooo.just.domain.usecases.sportclub.GetClubSportsmenUseCase
import ooo.just.domain.usecases.sportclub.LeaveFromSportClubUseCase

/**
 * Wires the nested actor, reducer, post-processor, news publisher and bootstrapper into one
 * BaseFeature. Because wishToAction is the identity, Wish also serves as the action type. So
 * wishes fed back by the post-processor and the bootstrapper take the same path through the actor
 * as wishes from the user.
 */
class OtherClubProfileFeature(
    initialState: State,
    getClubProfile: GetClubProfileUseCase,
    reportClub: ReportClubUseCase,
    openSocialNetworkUrl: OpenNetworkUrlUseCase,
    copyToClipboard: CopyToClipboardUseCase,
    sendSportsmanRequest: SendSportsmanRequestUseCase,
    cancelSportsmanRequest: CancelSportsmanRequestUseCase,
    leaveFromSportClubUseCase: LeaveFromSportClubUseCase,
    getClubSportsmen: GetClubSportsmenUseCase,
    getManagers: GetManagersUseCase,
    getClubAdsList: GetClubAdsUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<OtherClubProfileFeature.Wish, OtherClubProfileFeature.Wish, OtherClubProfileFeature.Effect, OtherClubProfileFeature.State, OtherClubProfileFeature.News>(
    initialState = initialState,
    bootstrapper = OtherClubProfileBootstrapper,
    wishToAction = { wish -> wish },
    actor = OtherClubProfileActor(
        getClubProfile = getClubProfile,
        reportClub = reportClub,
        openSocialNetworkUrl = openSocialNetworkUrl,
        copyToClipboard = copyToClipboard,
        sendSportsmanRequest = sendSportsmanRequest,
        cancelSportsmanRequest = cancelSportsmanRequest,
        leaveFromSportClubUseCase = leaveFromSportClubUseCase,
        getClubSportsmen = getClubSportsmen,
        getManagers = getManagers,
        getClubAdsList = getClubAdsList,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = OtherClubProfileReducer,
    postProcessor = OtherClubProfilePostProcessor,
    newsPublisher = OtherClubProfileNewsPublisher
) {

    // The caller must supply alias and clubId; every other field starts empty, hidden or false
    // until effects fill it. alias keys the profile, ads, sportsmen and report calls, while clubId
    // is used only for the managers call. isConnectToInternet starts as true until the first
    // connection status arrives.
    data class State(
        val alias: String,
        val clubId: String,

        val clubProfile: SportClubEntity? = null,
        val organizationType: OrganizationType = OrganizationType.Club,
        val disabilitySupport: Boolean = false,
        val clubMemberStatus: ClubMemberStatus = ClubMemberStatus.NotInMembers,
        val vacancyList: List<VacancyEntity> = emptyList(),
        val sportsmen: List<UserEntity> = emptyList(),
        val managers: List<SportClubManagerEntity> = emptyList(),

        val isSocialNetworksListVisible: Boolean = false,
        val configurableSocialNetwork: SocialNetwork? = null,
        val isTextCopiedNotificationVisible: Boolean = false,
        val wantReport: Boolean = false,
        val reportInfoVisible: Boolean = false,
        val optionsMenuVisible: Boolean = false,
        val clubMemberOptionsVisible: Boolean = false,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // Holds user intents plus the internal load requests. Several of them, such as NavigateBack,
    // LeagueClicked and ShowUserProfile, give only NoEffect in the actor and take effect through
    // the news publisher.
    sealed class Wish {
        object NavigateBack : Wish()
        object ShowClubDescription : Wish()
        object ShowSocialNetworks : Wish()
        object HideSocialNetworks : Wish()

        object ShowClubReportCauses : Wish()
        class SendClubReportWithReason(val cause: ReportCause) : Wish()
        object CancelReportClub : Wish()

        object ShowOptionsMenu : Wish()
        object CancelOptionsMenu : Wish()

        /**
         * Also accepts an incoming request when one exists; sendRequestToJoinToClub picks the
         * resulting status.
         */
        object RequestToJoinToClub : Wish()
        /**
         * Covers both withdrawing a pending request and leaving the club when already a member.
         */
        object CancelRequestToJoinToClub : Wish()

        /**
         * Sent by the post-processor after the profile loads. Each flag adds one list request
         * after the ads request, so (false, false) still loads the ads.
         */
        class LoadSportsmenOrManager(val isLoadSportsmen: Boolean, val isLoadManagers: Boolean) : Wish()
        object LoadClubAds : Wish()

        /**
         * Emitted by the bootstrapper; its effect stream starts with LoadingStarted.
         */
        object LoadClubInfo : Wish()

        object DismissClubMemberOptions : Wish()
        class OpenSocialNetwork(val socialNetwork: SocialNetwork) : Wish()

        object LeagueClicked : Wish()
        class ShowUserProfile(val alias: String) : Wish()
        object ShowSportsmen : Wish()
        object ShowManagers : Wish()
        object AdsAllClicked : Wish()

        /**
         * Emitted by the bootstrapper before LoadClubInfo.
         */
        object GetInternetConnectionStatus : Wish()
    }

    // Outputs of the actor. Each one is reduced into State, then passed with the wish that
    // produced it to the post-processor and the news publisher.
    sealed class Effect {
        object LoadingStarted : Effect()
        object NoEffect : Effect()
        object ErrorsCleared : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()

        /**
         * Carries the membership status already derived from the profile's isMember and
         * isCandidate flags, so the reducer does not compute it.
         */
        class ClubInfoLoaded(
            val clubProfile: SportClubEntity,
            val clubMemberStatus: ClubMemberStatus
        ) : Effect()
        class AdsLoaded(val vacancyList: List<VacancyEntity>) : Effect()
        class ClubManagersLoaded(val managers: List<SportClubManagerEntity>) : Effect()
        class ClubSportsmenLoaded(val sportsmen: List<UserEntity>) : Effect()
        /**
         * The reducer stores candidateRequestId into the profile so that a later cancel can find
         * the request.
         */
        class RequestToJoinToClubSent(
            val clubMemberStatus: ClubMemberStatus,
            val candidateRequestId: String
        ) : Effect()
        class RequestToJoinToClubCanceled(
            val clubMemberStatus: ClubMemberStatus
        ) : Effect()

        /**
         * Emitted instead of a request when the viewer is already involved with the club.
         * ClubMemberOptionsCanceled, RequestToJoinToClubCanceled or ErrorOccurred hide the sheet
         * again.
         */
        object ClubMemberOptionsBecomeVisible : Effect()
        object ClubMemberOptionsCanceled : Effect()

        object SocialNetworksShown : Effect()
        object SocialNetworksHided : Effect()
        object TextCopiedToClipboard : Effect()
        object ClearTextCopiedToClipboardNotification : Effect()

        /**
         * Shows the report cause list; LoadingStarted, ReportClubCanceled or ErrorOccurred hide
         * it.
         */
        object ReportClubClicked : Effect()
        object ReportClubCanceled : Effect()
        object ReportInfoShown : Effect()
        object ReportInfoHidden : Effect()
        object SportClubInfoCleared : Effect()

        object OptionsMenuShown : Effect()
        object OptionsMenuHidden : Effect()
    }

    // One-shot navigation events. Each is built from the State at the time the matching wish's
    // effect arrives, not from the effect's content.
    sealed class News {
        object BackClicked : News()
        class ReviewClubDescriptionClicked(val description: String) : News()
        class LeagueClicked(
            val discipline: JustDisciplineEntity,
            val country: CountryEntity?,
            val isProfessional: Boolean,
            val isDisability: Boolean,
            val league: LeagueEntity?
        ) : News()
        class ShowUserProfileClicked(val alias: String) : News()
        class SportsmenClicked(val alias: String) : News()
        class ManagersClicked(
            val clubId: String,
            val discipline: JustDisciplineEntity
        ) : News()
        class AdsAllClicked(
            val alias: String,
            val sportClub: SportClubEntity,
            val isSelf: Boolean
        ) : News()
    }

    // Turns each wish into an Observable of effects, using data from the current State to call the
    // injected use cases. Interface toggles map to a single effect. Network calls mostly emit an
    // immediate NoEffect or LoadingStarted before their result.
    class OtherClubProfileActor(
        private val getClubProfile: GetClubProfileUseCase,
        private val reportClub: ReportClubUseCase,
        private val openSocialNetworkUrl: OpenNetworkUrlUseCase,
        private val copyToClipboard: CopyToClipboardUseCase,

        private val sendSportsmanRequest: SendSportsmanRequestUseCase,
        private val cancelSportsmanRequest: CancelSportsmanRequestUseCase,
        private val leaveFromSportClubUseCase: LeaveFromSportClubUseCase,

        private val getClubSportsmen: GetClubSportsmenUseCase,
        private val getManagers: GetManagersUseCase,
        private val getClubAdsList: GetClubAdsUseCase,

        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {
        /**
         * The when covers every subclass of the sealed Wish and is used as an expression, so
         * adding a wish without a branch fails to compile.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                // Navigation wishes answer with one NoEffect so that exactly one effect reaches
                // the news publisher, which emits the actual navigation event.
                Wish.NavigateBack -> noEffect()
                Wish.RequestToJoinToClub -> sendRequestToJoinToClub(state)
                Wish.CancelRequestToJoinToClub -> cancelRequestToJoinToClub(state)
                Wish.DismissClubMemberOptions -> dismissClubMemberOptions()

                Wish.LeagueClicked -> noEffect()
                Wish.ShowSportsmen -> noEffect()
                Wish.ShowManagers -> noEffect()
                Wish.AdsAllClicked -> noEffect()
                Wish.LoadClubAds -> loadClubAds(state.alias)
                is Wish.LoadSportsmenOrManager -> loadSportsmenOrManager(
                    alias = state.alias,
                    clubId = state.clubId,
                    isLoadSportsmen = wish.isLoadSportsmen,
                    isLoadManagers = wish.isLoadManagers
                )
                is Wish.ShowUserProfile -> noEffect()

                is Wish.LoadClubInfo -> loadClubInfo(state.alias)
                Wish.ShowClubDescription -> noEffect()
                is Wish.OpenSocialNetwork -> openSocialNetwork(wish.socialNetwork, state.clubProfile)
                Wish.HideSocialNetworks -> hideSocialNetworks()
                Wish.ShowSocialNetworks -> showSocialNetworks()

                Wish.ShowClubReportCauses -> showReportClubCauses()
                is Wish.SendClubReportWithReason -> sendReportWithReason(state.alias, wish.cause)
                Wish.CancelReportClub -> cancelReportingClub()

                Wish.ShowOptionsMenu -> showOptionsMenu()
                Wish.CancelOptionsMenu -> cancelOptionsMenu()

                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onError(Effect.ErrorsCleared) { error ->
                FirebaseCrashlyticsManager.recordException(error)
                // Any error from the chosen branch is recorded to Crashlytics and turned into
                // ErrorOccurred, which the reducer stores while dropping the loading flag, the
                // report list and the member options. ErrorsCleared is the other value handed to
                // the onError helper. The whole stream is then observed on the Android main
                // thread, so effects reach the reducer there.
                Effect.ErrorOccurred(error)
            }.observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * A single NoEffect leaves State unchanged in the reducer but still lets the
         * post-processor and the news publisher run for the wish.
         */
        private fun noEffect(): Observable<Effect> =
            Observable.just(Effect.NoEffect)

        private fun sendRequestToJoinToClub(state: State): Observable<Effect> {
            // Any status other than NotInMembers and IncomingRequest means the viewer is already
            // involved with the club. In that case only the member options sheet is shown and no
            // request is sent.
            if (
                state.clubMemberStatus != ClubMemberStatus.NotInMembers &&
                state.clubMemberStatus != ClubMemberStatus.IncomingRequest
            ) return Observable.just(Effect.ClubMemberOptionsBecomeVisible)
            // Sending a request while the club has an incoming request for the viewer makes them a
            // member at once; otherwise the request is pending. For example, NotInMembers becomes
            // RequestSent, and IncomingRequest becomes InMembers.
            val sportClubMemberStatus = if (state.clubMemberStatus == ClubMemberStatus.IncomingRequest) {
                ClubMemberStatus.InMembers
            } else {
                ClubMemberStatus.RequestSent
            }
            // Without a loaded profile there is no club id to send, so a lone NoEffect is
            // returned. Otherwise NoEffect comes first, then RequestToJoinToClubSent with the new
            // request's id once the use case succeeds.
            return state.clubProfile?.let { sportClub ->
                sendSportsmanRequest(sportClub.id)
                    .toObservable()
                    .map<Effect> { candidateRequest ->
                        Effect.RequestToJoinToClubSent(
                            clubMemberStatus = sportClubMemberStatus,
                            candidateRequestId = candidateRequest.id
                        )
                    }
                    .startWith(Effect.NoEffect)
            } ?: noEffect()
        }

        /**
         * Needs both a loaded profile and a candidateRequestId, taken from the loaded profile or
         * stored after RequestToJoinToClubSent. If either is null, the result is a lone NoEffect
         * whatever the membership status.
         */
        private fun cancelRequestToJoinToClub(state: State): Observable<Effect> {
            return state.clubProfile?.let { sportClub ->
                sportClub.candidateRequestId?.let { candidateRequestId ->
                    // Members leave the club, candidates withdraw their pending request
                    val actionCompletable = if (state.clubMemberStatus == ClubMemberStatus.InMembers) {
                        leaveFromSportClubUseCase(sportClub.alias)
                    } else {
                        cancelSportsmanRequest(candidateRequestId)
                    }
                    // The canceled effect is emitted only after the completable finishes. On
                    // failure the status stays as it was and the error path runs instead. On
                    // success the reducer resets the status to NotInMembers and hides the member
                    // options.
                    actionCompletable.andThen(
                        Observable.just<Effect>(
                            Effect.RequestToJoinToClubCanceled(
                                clubMemberStatus = ClubMemberStatus.NotInMembers
                            )
                        )
                    )
                    .startWith(Effect.NoEffect)
                }
            } ?: noEffect()
        }

        private fun dismissClubMemberOptions(): Observable<Effect> =
            Observable.just(Effect.ClubMemberOptionsCanceled)

        /**
         * LoadingStarted is emitted before the request. ClubInfoLoaded then clears the loading
         * flag in the reducer and, through the post-processor, triggers the follow-up list loads.
         */
        private fun loadClubInfo(alias: String): Observable<Effect> =
            getClubProfile(alias).toObservable()
                .map<Effect> { clubProfile -> Effect.ClubInfoLoaded(
                    clubProfile = clubProfile,
                    clubMemberStatus = getMemberStatus(
                        clubProfile.isMember,
                        clubProfile.isCandidate
                    )
                ) }
                .startWith(Effect.LoadingStarted)

        /**
         * Builds one sequential stream: the ads always load first, then sportsmen if requested,
         * then managers if requested. concatWith starts each request only after the previous one
         * completes, and a failure ends the rest. For example, (true, false) emits AdsLoaded, then
         * ClubSportsmenLoaded.
         */
        private fun loadSportsmenOrManager(
            alias: String,
            clubId: String,
            isLoadSportsmen: Boolean,
            isLoadManagers: Boolean
        ): Observable<Effect> =
            loadClubAds(alias)
                .run {
                    if (isLoadSportsmen) {
                        // Requests the first LIMIT_DOWNLOAD_ITEM sportsmen from offset 0, by club
                        // alias.
                        concatWith(
                            getClubSportsmen(alias, 0, LIMIT_DOWNLOAD_ITEM)
                                .toObservable()
                                .map { sportsmen -> Effect.ClubSportsmenLoaded(sportsmen) }
                        )
                    } else this
                }.run {
                    if (isLoadManagers) {
                        // Managers are requested by clubId rather than alias, also from offset 0
                        // with the same limit, with the last argument passed as true.
                        concatWith(
                            getManagers(clubId, 0, LIMIT_DOWNLOAD_ITEM, true)
                                .map { managers -> Effect.ClubManagersLoaded(managers) }
                        )
                    } else this
                }

        /**
         * alias is nullable here though State.alias is not; a null alias yields a lone NoEffect
         * instead of a request.
         */
        private fun loadClubAds(alias: String?): Observable<Effect> {
            return alias?.let {
                getClubAdsList(alias, 0, LIMIT_DOWNLOAD_ITEM)
                    .map<Effect> { vacancies ->
                        Effect.AdsLoaded(vacancies)
                    }.toObservable()
            } ?: Observable.just(Effect.NoEffect)
        }

        /**
         * Maps the profile's two flags to a status. Candidate only gives RequestSent, member only
         * gives IncomingRequest, both give InMembers, and neither gives NotInMembers. The four
         * branches exclude each other, so their order does not change the result.
         */
        private fun getMemberStatus(isMember: Boolean, isCandidate: Boolean): ClubMemberStatus {
            return when {
                isCandidate && !isMember -> {
                    ClubMemberStatus.RequestSent
                }
                isMember && !isCandidate -> {
                    ClubMemberStatus.IncomingRequest
                }
                isMember && isCandidate -> {
                    ClubMemberStatus.InMembers
                }
                else -> {
                    ClubMemberStatus.NotInMembers
                }
            }
        }

        private fun showOptionsMenu(): Observable<Effect> =
            Observable.just(Effect.OptionsMenuShown)

        private fun cancelOptionsMenu(): Observable<Effect> =
            Observable.just(Effect.OptionsMenuHidden)

        /**
         * In the reducer, opening the cause list also hides the options menu.
         */
        private fun showReportClubCauses(): Observable<Effect> =
            Observable.just(Effect.ReportClubClicked)

        private fun cancelReportingClub(): Observable<Effect> =
            Observable.just(Effect.ReportClubCanceled)

        /**
         * Reports the club, then shows a confirmation for three seconds. The stream emits
         * LoadingStarted, which also closes the cause list, then ReportInfoShown once the report
         * completes, then ReportInfoHidden when the timer fires. Because the timer starts only
         * after completion, a failed report skips both info effects. The timer runs on RxJava's
         * computation scheduler, and the observeOn in invoke moves its effect back to the main
         * thread.
         */
        private fun sendReportWithReason(alias: String, cause: ReportCause): Observable<Effect> =
            reportClub(alias, cause)
                .andThen(
                    Observable.timer(3, TimeUnit.SECONDS)
                        .map<Effect> { Effect.ReportInfoHidden }
                        .startWith(Effect.ReportInfoShown)
                ).startWith(Effect.LoadingStarted)

        /**
         * Plain visibility toggles that map straight to one reducer flag.
         */
        private fun showSocialNetworks(): Observable<Effect> =
            Observable.just(Effect.SocialNetworksShown)

        private fun hideSocialNetworks(): Observable<Effect> =
            Observable.just(Effect.SocialNetworksHided)

        /**
         * Opens the chosen network's link from the loaded profile. The result is a lone NoEffect
         * when there is no profile, no link for that network, a null result from the open use
         * case, or no branch for the network.
         */
        private fun openSocialNetwork(socialNetwork: SocialNetwork, clubProfile: SportClubEntity?): Observable<Effect> {
            clubProfile?.let {
                when (socialNetwork) {
                    // The six link-opening branches differ only in which profile url they read;
                    // each emits NoEffect after the open completes.
                    SocialNetwork.VK -> {
                        return clubProfile.vkUrl?.let {
                            openSocialNetworkUrl(it)?.andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Facebook -> {
                        return clubProfile.facebookUrl?.let {
                            openSocialNetworkUrl(it)?.andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Twitter -> {
                        return clubProfile.twitterUrl?.let {
                            openSocialNetworkUrl(it)?.andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Youtube -> {
                        return clubProfile.youtubeUrl?.let {
                            openSocialNetworkUrl(it)?.andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Twitch -> {
                        return clubProfile.twitchUrl?.let {
                            openSocialNetworkUrl(it)?.andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Instagram -> {
                        return clubProfile.instagramUrl?.let {
                            openSocialNetworkUrl(it)?.andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Discord -> {
                        // Discord links are copied to the clipboard instead of being opened
                        return clubProfile.discordUrl?.let {
                            // After copying, TextCopiedToClipboard closes the network list and
                            // shows the notice, and ClearTextCopiedToClipboardNotification hides
                            // it five seconds later.
                            copyToClipboard(it)
                                .andThen(
                                    Observable.timer(5, TimeUnit.SECONDS)
                                        .map<Effect> { Effect.ClearTextCopiedToClipboardNotification }
                                        .startWith(Effect.TextCopiedToClipboard)
                                )
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    else -> {
                        return Observable.just(Effect.NoEffect)
                    }
                }
            } ?: return Observable.just(Effect.NoEffect)
        }

        /**
         * Each status the use case emits becomes one effect. Only ConnectionStatus.Connected
         * counts as online; any other value sets the flag to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase()
                .map { connectionStatus ->
                    Effect.InternetConnectionStatus(
                        isConnectToInternet = connectionStatus == ConnectionStatus.Connected
                    )
                }
        }
    }

    // Pure state transitions: each branch copies State with only the changed fields, and the
    // reducer makes no calls.
    object OtherClubProfileReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.ClubInfoLoaded -> state.copy(
                    clubProfile = effect.clubProfile,
                    organizationType = effect.clubProfile.organizationType,
                    disabilitySupport = effect.clubProfile.isWorkingWithDisabledPeople,
                    clubMemberStatus = effect.clubMemberStatus,
                    isLoading = false
                )
                is Effect.ClubSportsmenLoaded -> {
                    state.copy(sportsmen = effect.sportsmen)
                }
                is Effect.ClubManagersLoaded -> {
                    state.copy(managers = effect.managers)
                }
                is Effect.AdsLoaded -> {
                    state.copy(vacancyList = effect.vacancyList)
                }
                is Effect.NoEffect -> state
                is Effect.RequestToJoinToClubSent -> {
                    // Stores the new request id in the profile so that cancelRequestToJoinToClub
                    // can read it later. If the profile is null, only the status changes.
                    val clubMemberStatus = effect.clubMemberStatus
                    state.copy(
                        clubProfile = state.clubProfile?.copy(candidateRequestId = effect.candidateRequestId),
                        clubMemberStatus = clubMemberStatus
                    )
                }
                is Effect.RequestToJoinToClubCanceled -> {
                    // Canceling or leaving also closes the member options sheet.
                    state.copy(
                        clubMemberStatus = effect.clubMemberStatus,
                        clubMemberOptionsVisible = false
                    )
                }
                is Effect.ClubMemberOptionsBecomeVisible -> {
                    state.copy(clubMemberOptionsVisible = true)
                }
                is Effect.ClubMemberOptionsCanceled -> {
                    state.copy(clubMemberOptionsVisible = false)
                }
                is Effect.SportClubInfoCleared -> state.copy(clubProfile = null)
                Effect.SocialNetworksHided -> state.copy(isSocialNetworksListVisible = false)
                Effect.SocialNetworksShown -> state.copy(isSocialNetworksListVisible = true)
                Effect.TextCopiedToClipboard -> {
                    // Copying a Discord link closes the networks list in the same step as showing
                    // the copied notice.
                    state.copy(
                        isSocialNetworksListVisible = false,
                        isTextCopiedNotificationVisible = true
                    )
                }
                Effect.ClearTextCopiedToClipboardNotification -> state.copy(isTextCopiedNotificationVisible = false)
                Effect.LoadingStarted -> {
                    // Starting a load also closes the report cause list, so sending a report
                    // dismisses it before the confirmation appears.
                    state.copy(
                        isLoading = true,
                        wantReport = false
                    )
                }
                Effect.ReportClubClicked -> {
                    state.copy(
                        wantReport = true,
                        optionsMenuVisible = false
                    )
                }
                Effect.ReportClubCanceled -> state.copy(wantReport = false)
                // The confirmation replaces the loading indicator set by LoadingStarted.
                Effect.ReportInfoShown -> state.copy(
                    reportInfoVisible = true,
                    isLoading = false
                )
                Effect.ReportInfoHidden -> state.copy(reportInfoVisible = false)

                Effect.OptionsMenuShown -> state.copy(optionsMenuVisible = true)
                Effect.OptionsMenuHidden -> state.copy(optionsMenuVisible = false)

                // Drops only the stored error; other flags keep their values.
                Effect.ErrorsCleared -> state.copy(error = null)

                is Effect.ErrorOccurred -> state.copy(
                    wantReport = false,
                    clubMemberOptionsVisible = false,
                    isLoading = false,
                    error = effect.error
                )
                is Effect.InternetConnectionStatus -> {
                    state.copy(
                        isConnectToInternet = effect.isConnectToInternet
                    )
                }
            }
        }
    }

    // Runs after each reduction. Only ClubInfoLoaded yields a follow-up wish, which the feature
    // feeds back through the actor.
    object OtherClubProfilePostProcessor : PostProcessor<Wish, Effect, State> {
        override fun invoke(wish: Wish, effect: Effect, state: State): Wish? {
            return when (effect) {
                is Effect.ClubInfoLoaded -> {
                    // state here already holds the profile just reduced, so the settings read are
                    // the freshly loaded ones.
                    checkToLoadSportsmenOrManagers(state.clubProfile)
                }
                else -> null
            }
        }

        // Loads the sportsmen and managers lists unless the club settings hide them
        private fun checkToLoadSportsmenOrManagers(clubProfile: SportClubEntity?): Wish? {

            if (clubProfile == null) return null
            // Without settings nothing more is loaded, not even the ads, since the ads request
            // lives inside LoadSportsmenOrManager.
            if (clubProfile.settings == null) return null

            // Each flag is the negation of the matching hidden setting. For example,
            // isSportsmenListHidden = false and isManagersListHidden = true give
            // LoadSportsmenOrManager(true, false).
            return Wish.LoadSportsmenOrManager(
                !clubProfile.settings!!.isSportsmenListHidden,
                !clubProfile.settings!!.isManagersListHidden
            )
        }
    }

    object OtherClubProfileNewsPublisher: NewsPublisher<Wish, Effect, State, News> {
        /**
         * Keyed on the wish rather than the effect, and called once for every effect. Wishes that
         * map to a single NoEffect therefore produce exactly one news item; any other wish yields
         * null.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when (wish) {
                Wish.NavigateBack -> News.BackClicked
                // With no profile loaded, the description news still fires, carrying an empty
                // string.
                Wish.ShowClubDescription -> News.ReviewClubDescriptionClicked(state.clubProfile?.description ?: "")
                // takeIf on the publisher object acts as a guard. When the profile or its
                // discipline is missing, the result is null and no news is sent, which is what
                // keeps the non-null assertions below from throwing.
                Wish.LeagueClicked -> takeIf {
                    state.clubProfile != null && state.clubProfile?.discipline != null
                }?.run {
                    News.LeagueClicked(
                        discipline = state.clubProfile!!.discipline!!,
                        country = state.clubProfile!!.country,
                        isProfessional = state.clubProfile!!.isProfessional,
                        isDisability = state.clubProfile!!.isWorkingWithDisabledPeople,
                        league = state.clubProfile!!.league
                    )
                }
                // Needs a loaded profile; isSelf is always passed as false in this feature.
                Wish.AdsAllClicked -> takeIf { state.clubProfile != null }?.run {
                    News.AdsAllClicked(state.alias, state.clubProfile!!, false)
                }
                // Navigation to the sportsmen list is suppressed while the loaded preview list is
                // empty, for example when the settings hid it and it was never requested.
                Wish.ShowSportsmen -> takeIf { state.sportsmen.isNotEmpty() }?.run {
                    News.SportsmenClicked(state.alias)
                }
                is Wish.ShowUserProfile -> News.ShowUserProfileClicked(wish.alias)
                // Needs a non-empty managers preview plus a profile with a discipline; the club id
                // comes from the profile, not from State.clubId.
                Wish.ShowManagers -> takeIf { state.managers.isNotEmpty() }?.run {
                    state.clubProfile?.let { clubProfile ->
                        clubProfile.discipline?.let { discipline ->
                            News.ManagersClicked(clubProfile.id, discipline)
                        }
                    }
                }
                else -> null
            }
        }
    }

    object OtherClubProfileBootstrapper : Bootstrapper<Wish> {
        /**
         * Emits two startup wishes in order, so the connection status is requested before the
         * profile load begins.
         */
        override fun invoke(): Observable<Wish> =
            Observable.fromArray(
                Wish.GetInternetConnectionStatus,
                Wish.LoadClubInfo
            )
    }

    companion object {
        /**
         * Shared page size for the ads, sportsmen and managers preview requests, each starting at
         * offset 0.
         */
        const val LIMIT_DOWNLOAD_ITEM = 3
    }
}
