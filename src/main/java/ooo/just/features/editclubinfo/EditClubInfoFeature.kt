/*
 * Drives a screen that edits a sport club's profile and list-visibility settings: the actor turns
 * each wish into a stream of effects, the reducer folds effects into State, the post processor
 * answers some effects with a follow-up wish, and the news publisher emits one-off News. Edits to
 * name, alias, description, country, city and league land in State first; the post processor then
 * sends SaveClubInfo, which reads every field from that updated State. Visibility edits reach
 * SaveClubSettings the same way, while a web address is saved by its own use case. At start the
 * bootstrapper requests the connection status once.
 */
package ooo.just.features.editclubinfo

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.constants.justIDChecker
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.common.SportsmanAndManagersVisibility
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.SportClubSettingsEntity
import ooo.just.domain.usecases.CheckAliasUseCase
import ooo.just.domain.usecases.UpdateClubSocialNetworksUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.sportclub.SaveClubInfoUseCase
import ooo.just.domain.usecases.sportclub.SaveClubSettingsUseCase
import ooo.just.features.editclubinfo.EditClubInfoFeature.Effect
import ooo.just.features.editclubinfo.EditClubInfoFeature.News
import ooo.just.features.editclubinfo.EditClubInfoFeature.State
import ooo.just.features.editclubinfo.EditClubInfoFeature.Wish

/**
 * Wishes double as actions because wishToAction is the identity, so wishes returned by the post
 * processor, such as SaveClubInfo, run through the same actor branch as wishes sent from the UI.
 */
class EditClubInfoFeature(
    initialState: State,
    saveClubInfo: SaveClubInfoUseCase,
    checkAlias: CheckAliasUseCase,
    updateClubSocialNetworks: UpdateClubSocialNetworksUseCase,
    saveClubSettings: SaveClubSettingsUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    wishToAction = { it },
    actor = EditClubInfoActor(
        saveClubInfo = saveClubInfo,
        checkAlias = checkAlias,
        updateClubSocialNetworks = updateClubSocialNetworks,
        updateClubSettings = saveClubSettings,
        getInternetConnectionStatusUseCase
    ),
    reducer = EditClubInfoReducer(),
    postProcessor = EditClubInfoPostProcessor,
    newsPublisher = EditClubInfoNewsPublisher()
) {

    // SaveClubInfo, SaveClubSettings and NavigateBack are also produced by the post processor, and
    // GetInternetConnectionStatus by the bootstrapper.
    sealed class Wish {
        internal object NavigateBack : Wish()
        /**
         * Stores the given text in State; the post processor then saves it with the other profile
         * fields.
         */
        internal class ShowDescription(val description: String) : Wish()
        internal object SelectDescription : Wish()
        internal object ChooseCountry : Wish()
        internal object ChooseCity : Wish()
        internal object ChooseLeague : Wish()

        internal class ChangeClubName(val clubName: String) : Wish()
        internal class ChangeAlias(val alias: String) : Wish()
        internal class ChangeWeb(val webUrl: String) : Wish()
        /**
         * Besides storing the country, the reducer resets the chosen city to null.
         */
        internal class ChangeCountry(val country: CountryEntity) : Wish()
        internal class ChangeCity(val city: CityEntity) : Wish()
        internal class ChangeLeague(val league: LeagueEntity) : Wish()
        /**
         * Carries no data: the actor reads alias, name, description, country, city and league from
         * State at the moment it runs.
         */
        internal object SaveClubInfo : Wish()
        internal object SaveClubSettings : Wish()
        internal class SeeSportsmenChanged(val visibility: SportsmanAndManagersVisibility) : Wish()
        internal class SeeManagersChanged(val visibility: SportsmanAndManagersVisibility) : Wish()
        /**
         * These four only set or clear the tabSeeSportsmenVisible and tabSeeManagersVisible flags;
         * none of them starts a save.
         */
        internal object SeeSportsmenHidden : Wish()
        internal object SeeManagersHidden : Wish()
        internal object SeeSportsmenClicked : Wish()
        internal object SeeManagersClicked : Wish()
        /**
         * LogoutClicked only raises isLeavingSportClub and CancelLeavingSportClub lowers it; only
         * LeaveSportClubConfirmed leads to News.LeftSportClub and a NavigateBack.
         */
        internal object LogoutClicked : Wish()
        internal object CancelLeavingSportClub : Wish()
        internal object LeaveSportClubConfirmed : Wish()
        internal object GetInternetConnectionStatus : Wish()
    }

    // Some effects leave State as it is, such as LeftSportClub and ClubSettingsChanged, and exist
    // for the post processor or news publisher.
    sealed class Effect {
        internal object NoEffect : Effect()
        internal class DescriptionShown(val description: String) : Effect()
        internal object StartLoading : Effect()
        internal class AliasChanged(val alias: String) : Effect()
        internal class ClubNameChanged(val clubName: String) : Effect()
        internal class ClubInfoUpdated(val clubProfile: SportClubEntity) : Effect()
        internal class CountryChanged(val country: CountryEntity) : Effect()
        internal class CityChanged(val city: CityEntity) : Effect()
        internal class LeagueChanged(val league: LeagueEntity) : Effect()
        /**
         * Carries the alias so that the reducer stores it only after it has passed the local
         * rules.
         */
        internal class CheckingAliasStarted(val alias: String) : Effect()
        internal class WebChanged(val clubProfile: SportClubEntity) : Effect()
        internal object UpdateWebStarted : Effect()
        /**
         * The post processor answers it with SaveClubInfo; the alias saved is the one stored by
         * the preceding CheckingAliasStarted.
         */
        internal object AliasAvailable : Effect()
        /**
         * Sets isAliasAvailable back to null, the unknown state, before each server check.
         */
        internal object ResetCheckingAlias : Effect()
        internal class SeeManagersChanged(val visibility: SportsmanAndManagersVisibility) : Effect()
        internal class SeeSportsmenChanged(
            val visibility: SportsmanAndManagersVisibility
        ) : Effect()

        /**
         * Used both for local rule failures and for failed server checks; the reducer keeps only
         * the availability flags, not the throwable.
         */
        internal class ErrorCheckingAlias(val error: Throwable) : Effect()
        internal class ErrorUpdateWeb(val error: Throwable) : Effect()
        internal class ErrorOccurred(val error: Throwable) : Effect()
        /**
         * Emitted for names shorter than three characters; the typed name is not stored.
         */
        internal object ErrorClubNameValidation : Effect()
        /**
         * Passed to the project's onError helper on both save paths; the reducer answers it by
         * setting error to null.
         */
        internal object ErrorCleared : Effect()
        internal object ClubSettingsChanged : Effect()
        internal object LeftSportClub : Effect()
        internal object SelectCountryFirst : Effect()
        internal object LogoutClicked : Effect()
        internal object LeavingClubCanceled : Effect()
        internal object SeeSportsmenHidden : Effect()
        internal object SeeManagersHidden : Effect()
        internal object SeeSportsmenClicked : Effect()
        internal object SeeManagersClicked : Effect()
        internal class InternetConnectionStatus(
            val isConnectToInternet: Boolean
        ) : Effect()
    }

    // Most fields default from sportClub, so State(sportClub = club) mirrors the stored club, with
    // null description and webUrl turned into empty strings. ClubInfoUpdated later replaces
    // sportClub without re-deriving alias, name or the other edit fields from it. isAliasAvailable
    // and isWebAvailable have three values: null before any result, true on success, false on
    // failure.
    data class State(
        val sportClub: SportClubEntity,
        val description: String = sportClub.description ?: "",
        val alias: String = sportClub.alias,
        val clubName: String = sportClub.name,
        val webUrl: String = sportClub.webUrl ?: "",
        val country: CountryEntity? = sportClub.country,
        val city: CityEntity? = sportClub.city,
        val league: LeagueEntity? = sportClub.league,
        val isLoading: Boolean = false,
        val isMissingClubNameError: Boolean = false,
        val isAliasAvailable: Boolean? = null,
        val isCheckingAlias: Boolean = false,
        val isWebAvailable: Boolean? = null,
        val isCheckingWeb: Boolean = false,
        val isSelectCountryFirstError: Boolean = false,
        val sportDiscipline: JustDisciplineEntity? = sportClub.discipline,
        val isLeavingSportClub: Boolean = false,
        val canSeeSportsmen: SportsmanAndManagersVisibility =
            SportsmanAndManagersVisibility.fromBoolean(sportClub.settings?.isSportsmenListHidden),
        val canSeeManagers: SportsmanAndManagersVisibility =
            SportsmanAndManagersVisibility.fromBoolean(sportClub.settings?.isManagersListHidden),
        val tabSeeSportsmenVisible: Boolean = false,
        val tabSeeManagersVisible: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // ClubInfoUpdated carries the club returned by either save path; the navigation news carry
    // what the next screen is given.
    sealed class News {
        internal object BackClicked : News()
        internal class ClubInfoUpdated(val clubInfo: SportClubEntity) : News()
        internal class DescriptionClicked(
            val alias: String,
            val name: String,
            val description: String
        ) : News()

        internal object ChooseCountryClicked : News()
        internal class ChooseCityClicked(val country: CountryEntity) : News()
        internal class ChooseLeagueClicked(
            val disciplineSlug: String,
            val country: CountryEntity?,
            val isProfessional: Boolean,
        ) : News()

        internal object LeftSportClub : News()
        internal class CountryChanged(val country: CountryEntity) : News()
        internal object ClubSettingsUpdated : News()
    }

    // Branches that only pass input on return Observable.just of a single effect; only the alias
    // check, web update, both saves and the connection status call use cases.
    class EditClubInfoActor(
        private val saveClubInfo: SaveClubInfoUseCase,
        private val checkAlias: CheckAliasUseCase,
        private val updateClubSocialNetworks: UpdateClubSocialNetworksUseCase,
        private val updateClubSettings: SaveClubSettingsUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        // Emitting here cancels a running alias check when a new one starts
        private val interrupter = PublishRelay.create<Unit>()

        // Emitting here cancels a running web update when a new one starts
        private val webInterrupter = PublishRelay.create<Unit>()

        /**
         * Effects are delivered on the Android main thread, and the true flag lets already queued
         * effects through before an error. NavigateBack, SelectDescription, ChooseCountry and
         * ChooseLeague yield NoEffect because their only result is news picked from the wish.
         */
        override fun invoke(
            state: State,
            wish: Wish
        ): Observable<out Effect> = when (wish) {
            is Wish.ShowDescription -> showDescription(wish.description)
            is Wish.NavigateBack -> noEffect()
            is Wish.SelectDescription -> noEffect()
            is Wish.ChangeCountry -> changedCountry(wish.country)
            is Wish.ChangeCity -> changedCity(wish.city)
            is Wish.ChangeLeague -> changedLeague(wish.league)
            is Wish.ChooseCountry -> noEffect()
            is Wish.ChooseCity -> when (state.country) {
                // The guard reads state.country, so a country chosen in this session counts here.
                // The news publisher decides separately whether to open the city picker.
                null -> selectCountryFirst()
                else -> noEffect()
            }

            is Wish.ChooseLeague -> noEffect()
            is Wish.ChangeClubName -> changeClubName(wish.clubName)
            is Wish.ChangeAlias -> {
                // Sent before validation, so even an empty or rejected alias cuts off the check
                // for an older alias, whose late AliasAvailable would otherwise set
                // isAliasAvailable to true and start a save.
                interrupter.accept(Unit)
                changeAlias(wish.alias)
            }
            is Wish.ChangeWeb -> changeWebUrl(state.sportClub, wish.webUrl)
            is Wish.SaveClubInfo -> saveClubInfoClicked(state)
            is Wish.SeeSportsmenChanged -> seeSportsmenChanged(wish.visibility)
            is Wish.SeeManagersChanged -> seeManagersChanged(wish.visibility)
            is Wish.SeeSportsmenHidden -> seeSportsmenHidden()
            is Wish.SeeManagersHidden -> seeManagersHidden()
            is Wish.SeeSportsmenClicked -> seeSportsmenClicked()
            is Wish.SeeManagersClicked -> seeManagersClicked()
            is Wish.SaveClubSettings -> saveClubSettings(state)
            is Wish.LogoutClicked -> logoutFromClub()
            is Wish.CancelLeavingSportClub -> cancelLeavingSportClub()
            is Wish.LeaveSportClubConfirmed -> leaveSportClub()
            is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
        }.observeOn(AndroidSchedulers.mainThread(), true)

        private fun selectCountryFirst(): Observable<Effect> =
            Observable.just(Effect.SelectCountryFirst)

        private fun changedCity(city: CityEntity): Observable<Effect> =
            Observable.just(Effect.CityChanged(city))

        private fun changedCountry(country: CountryEntity): Observable<Effect> =
            Observable.just(Effect.CountryChanged(country))

        private fun changedLeague(league: LeagueEntity): Observable<Effect> =
            Observable.just(Effect.LeagueChanged(league))

        private fun showDescription(description: String): Observable<Effect> =
            Observable.just(Effect.DescriptionShown(description))

        /**
         * Example: "ab" gives ErrorClubNameValidation and clubName keeps its old value; "abc"
         * gives ClubNameChanged, which the post processor follows with SaveClubInfo. An empty name
         * falls into the same branch.
         */
        private fun changeClubName(clubName: String) = when {
            clubName.isEmpty() || clubName.length < 3 -> Observable.just(Effect.ErrorClubNameValidation)
            else -> Observable.just(Effect.ClubNameChanged(clubName))
        }

        /**
         * Saves the address at once through the social-networks use case, passing the stored club
         * and one Web pair, instead of going through SaveClubInfo. It emits UpdateWebStarted, then
         * WebChanged with the returned club, or ErrorUpdateWeb on failure.
         */
        private fun changeWebUrl(
            sportClub: SportClubEntity,
            webUrl: String
        ): Observable<Effect> {
            // The signal is sent before the new chain is built, so only the chain already running
            // sees it and stops. Web updates have their own relay, so alias checks do not cancel
            // them.
            webInterrupter.accept(Unit)

            // startWith comes after onErrorReturn, so UpdateWebStarted is always first and the
            // error mapping covers only the use-case result; the stream then completes instead of
            // failing.
            return updateClubSocialNetworks(
                sportClub,
                listOf(Pair(SocialNetwork.Web, webUrl))
            )
                .toObservable()
                .map { Effect.WebChanged(it) as Effect }
                .onErrorReturn { t ->
                    val error = ErrorParser.parseError(t)
                    // The parsed error, not the raw throwable, is both reported to Crashlytics and
                    // put into State by the reducer.
                    FirebaseCrashlyticsManager.recordException(error)

                    Effect.ErrorUpdateWeb(error = error)
                }
                .startWith(Effect.UpdateWebStarted)
                .takeUntil(webInterrupter)
        }

        /**
         * Rules run top to bottom and the first match wins; the throwable messages are fixed
         * labels that the reducer does not keep. Examples: "" stores the empty alias, "ab" fails
         * with Length < 3, a 31-character alias fails with Length > 30, and a 3 to 30 character
         * alias that justIDChecker does not match goes to the server check.
         */
        private fun changeAlias(alias: String): Observable<out Effect> = when {
            // No post-processor rule follows AliasChanged, so the empty alias is only stored, and
            // the next SaveClubInfo sends it.
            alias.isEmpty() -> Observable.just(Effect.AliasChanged(alias))
            // Tested before the length rules, so a matching alias fails here whatever its length.
            justIDChecker.containsMatchIn(alias) -> Observable.just(
                Effect.ErrorCheckingAlias(error = Throwable("JustIDChecker"))
            )

            alias.length < 3 -> Observable.just(
                Effect.ErrorCheckingAlias(error = Throwable("Length < 3"))
            )

            alias.length > 30 -> Observable.just(
                Effect.ErrorCheckingAlias(error = Throwable("Length > 30"))
            )

            else -> checkAliasAvailability(alias)
        }

        /**
         * For a valid alias the effects arrive as ResetCheckingAlias, then CheckingAliasStarted,
         * which stores the alias and sets isCheckingAlias, then AliasAvailable or
         * ErrorCheckingAlias.
         */
        private fun checkAliasAvailability(
            alias: String
        ): Observable<Effect> {
            // A new alias check cuts off an in-flight alias check only; web updates use their
            // own relay.
            interrupter.accept(Unit)

            // checkAlias is a Completable: only its completion, taken as the alias being free,
            // lets AliasAvailable through, and onErrorReturn below turns a failure into an effect.
            return checkAlias(alias)
                .andThen(Observable.just(Effect.AliasAvailable as Effect))
                .startWith(Effect.CheckingAliasStarted(alias))
                .onErrorReturn { t ->
                    val error = ErrorParser.parseError(t)
                    // Reported like web errors, but in State the failure shows only as
                    // isAliasAvailable false.
                    FirebaseCrashlyticsManager.recordException(error)

                    Effect.ErrorCheckingAlias(error = error)
                }
                .startWith(Effect.ResetCheckingAlias)
                .takeUntil(interrupter)
        }

        /**
         * Sends the edited fields from State, not from sportClub, so it depends on the reducer
         * having stored the change that caused it; the post processor's wish reaches the actor
         * after that effect was reduced. On success ClubInfoUpdated replaces sportClub, clears
         * isLoading and is forwarded as news.
         */
        private fun saveClubInfoClicked(state: State): Observable<Effect> {
            return saveClubInfo(
                alias = state.alias,
                name = state.clubName,
                description = state.description,
                country = state.country,
                city = state.city,
                league = state.league
            )
                .toObservable()
                .map { clubInfo ->
                    Effect.ClubInfoUpdated(clubInfo) as Effect
                }
                .onError(Effect.ErrorCleared) { error ->
                    FirebaseCrashlyticsManager.recordException(error)
                    // The reducer stores this error and clears isLoading.
                    Effect.ErrorOccurred(error)
                }
        }

        /**
         * Rebuilds the whole settings entity: chatMode, entrance and ownersAccountAsMailbox are
         * copied from the stored club, and only the two list flags come from State. When the
         * stored club has no settings, NoEffect is emitted and nothing is sent.
         */
        private fun saveClubSettings(
            state: State
        ): Observable<Effect> {
            // toBoolean is written to the same hidden flag that fromBoolean read in the State
            // defaults.
            return state.sportClub.settings?.let { settings ->
                updateClubSettings(
                    SportClubSettingsEntity(
                        chatMode = settings.chatMode,
                        entrance = settings.entrance,
                        ownersAccountAsMailbox = settings.ownersAccountAsMailbox,
                        isManagersListHidden = state.canSeeManagers.toBoolean(),
                        isSportsmenListHidden = state.canSeeSportsmen.toBoolean()
                    )
                )
                    .toObservable()
                    .map {
                        // State does not change; the news publisher turns this effect into
                        // ClubSettingsUpdated.
                        Effect.ClubSettingsChanged as Effect
                    }
                    .onError(Effect.ErrorCleared) { error ->
                        FirebaseCrashlyticsManager.recordException(error)
                        Effect.ErrorOccurred(error)
                    }
            } ?: noEffect()
        }

        /**
         * The news publisher reports LeftSportClub and the post processor follows it with
         * NavigateBack, so the host receives both LeftSportClub and BackClicked.
         */
        private fun leaveSportClub(): Observable<Effect> = Observable.just(Effect.LeftSportClub)
        /**
         * Only sets isLeavingSportClub; nothing is sent to the server here.
         */
        private fun logoutFromClub(): Observable<Effect> = Observable.just(Effect.LogoutClicked)
        private fun cancelLeavingSportClub(): Observable<Effect> = Observable.just(Effect.LeavingClubCanceled)
        private fun seeSportsmenChanged(
            visibility: SportsmanAndManagersVisibility
        ): Observable<Effect> = Observable.just(Effect.SeeSportsmenChanged(visibility))

        private fun seeManagersChanged(
            visibility: SportsmanAndManagersVisibility
        ): Observable<Effect> = Observable.just(Effect.SeeManagersChanged(visibility))

        /**
         * The reducer returns State unchanged for NoEffect.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)
        private fun seeManagersClicked(): Observable<Effect> = Observable.just(Effect.SeeManagersClicked)
        private fun seeSportsmenClicked(): Observable<Effect> = Observable.just(Effect.SeeSportsmenClicked)
        private fun seeManagersHidden(): Observable<Effect> = Observable.just(Effect.SeeManagersHidden)
        private fun seeSportsmenHidden(): Observable<Effect> = Observable.just(Effect.SeeSportsmenHidden)

        /**
         * Each ConnectionStatus the use case emits is mapped; any value other than Connected
         * becomes false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase()
                .map {
                    Effect.InternetConnectionStatus(isConnectToInternet = it == ConnectionStatus.Connected) as Effect
                }
        }
    }

    // Returns at most one follow-up wish per effect. The alias is saved only after AliasAvailable,
    // not CheckingAliasStarted, so it reaches the server only after the server check passes.
    // Validation errors map to null, so a rejected name or alias is never saved.
    object EditClubInfoPostProcessor : PostProcessor<Wish, Effect, State> {
        override fun invoke(
            action: Wish,
            effect: Effect,
            state: State
        ): Wish? = when (effect) {
            is Effect.ClubNameChanged -> Wish.SaveClubInfo
            is Effect.AliasAvailable -> Wish.SaveClubInfo
            is Effect.CountryChanged -> Wish.SaveClubInfo
            is Effect.CityChanged -> Wish.SaveClubInfo
            is Effect.LeagueChanged -> Wish.SaveClubInfo
            is Effect.DescriptionShown -> Wish.SaveClubInfo
            is Effect.SeeManagersChanged -> Wish.SaveClubSettings
            is Effect.SeeSportsmenChanged -> Wish.SaveClubSettings
            is Effect.LeftSportClub -> Wish.NavigateBack
            else -> null
        }
    }

    // Each branch builds a new State with copy. The when covers every Effect subtype, so adding a
    // subtype does not compile until a branch is added here. Example: a new country sets country,
    // sets city to null and clears isSelectCountryFirstError, and the save that follows sends city
    // = null.
    class EditClubInfoReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.NoEffect -> state
            is Effect.DescriptionShown -> state.copy(description = effect.description)
            is Effect.StartLoading -> state.copy(isLoading = true)
            is Effect.ClubNameChanged -> state.copy(
                clubName = effect.clubName,
                isMissingClubNameError = false
            )

            is Effect.ErrorClubNameValidation -> state.copy(isMissingClubNameError = true)
            is Effect.AliasChanged -> state.copy(alias = effect.alias)
            is Effect.AliasAvailable -> state.copy(
                isAliasAvailable = true,
                isCheckingAlias = false
            )

            is Effect.CheckingAliasStarted -> state.copy(
                alias = effect.alias,
                isCheckingAlias = true
            )

            is Effect.WebChanged -> {
                // webUrl is taken from the returned club, not from the typed text, so State shows
                // what the server stored.
                state.copy(
                    sportClub = effect.clubProfile,
                    webUrl = effect.clubProfile.webUrl ?: "",
                    isWebAvailable = true,
                    isCheckingWeb = false
                )
            }

            is Effect.UpdateWebStarted -> state.copy(isCheckingWeb = true)
            is Effect.ErrorUpdateWeb -> state.copy(
                error = effect.error,
                isWebAvailable = false,
                isCheckingWeb = false
            )

            is Effect.ErrorCheckingAlias -> state.copy(
                isAliasAvailable = false,
                isCheckingAlias = false
            )

            is Effect.ResetCheckingAlias -> state.copy(isAliasAvailable = null)
            is Effect.ClubInfoUpdated -> state.copy(
                sportClub = effect.clubProfile,
                isLoading = false
            )

            is Effect.ErrorOccurred -> state.copy(
                error = effect.error,
                isLoading = false
            )

            is Effect.ClubSettingsChanged -> state
            is Effect.LeftSportClub -> state
            is Effect.CountryChanged -> state.copy(
                country = effect.country,
                city = null,
                isSelectCountryFirstError = false
            )

            is Effect.CityChanged -> state.copy(city = effect.city)
            is Effect.LeagueChanged -> state.copy(league = effect.league)
            is Effect.SelectCountryFirst -> state.copy(isSelectCountryFirstError = true)
            is Effect.LogoutClicked -> state.copy(isLeavingSportClub = true)
            is Effect.LeavingClubCanceled -> state.copy(isLeavingSportClub = false)
            is Effect.ErrorCleared -> state.copy(error = null)
            is Effect.SeeSportsmenChanged -> state.copy(
                canSeeSportsmen = effect.visibility,
                tabSeeSportsmenVisible = false
            )

            is Effect.SeeManagersChanged -> state.copy(
                canSeeManagers = effect.visibility,
                tabSeeManagersVisible = false
            )

            is Effect.SeeSportsmenHidden -> state.copy(tabSeeSportsmenVisible = false)
            is Effect.SeeManagersHidden -> state.copy(tabSeeManagersVisible = false)
            is Effect.SeeSportsmenClicked -> state.copy(tabSeeSportsmenVisible = true)
            is Effect.SeeManagersClicked -> state.copy(tabSeeManagersVisible = true)
            is Effect.InternetConnectionStatus -> {
                // Only the flag changes; no save or retry is started when it flips.
                state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
        }
    }

    // Wish checks come first, so for NavigateBack, SelectDescription, ChooseCountry, ChooseCity
    // and ChooseLeague the news depends only on the wish and State, never on the effect. State
    // here is the one after the effect was reduced.
    class EditClubInfoNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            wish is Wish.NavigateBack -> News.BackClicked
            // Alias, name and description are read from State, not from sportClub.
            wish is Wish.SelectDescription -> News.DescriptionClicked(
                alias = state.alias,
                name = state.clubName,
                description = state.description
            )

            wish is Wish.ChooseCountry -> News.ChooseCountryClicked
            // With no country this yields null, and because this branch matched, no effect-based
            // news is tried for the wish.
            wish is Wish.ChooseCity -> state.country?.let { country ->
                News.ChooseCityClicked(country = country)
            }

            // The discipline comes from the stored club, with the literal "unsupported" when it is
            // missing; country comes from State and may be null.
            wish is Wish.ChooseLeague -> News.ChooseLeagueClicked(
                disciplineSlug = state.sportClub.discipline?.slug ?: "unsupported",
                country = state.country,
                isProfessional = state.sportClub.isProfessional
            )

            // Effect checks are reached only for wishes not matched above, such as
            // LeaveSportClubConfirmed or the SaveClubInfo sent by the post processor.
            effect is Effect.LeftSportClub -> News.LeftSportClub
            // Sent along with the save that the post processor starts for the same effect.
            effect is Effect.CountryChanged -> News.CountryChanged(country = effect.country)
            effect is Effect.ClubInfoUpdated -> News.ClubInfoUpdated(clubInfo = effect.clubProfile)
            effect is Effect.ClubSettingsChanged -> News.ClubSettingsUpdated
            // The web update reports its returned club the same way SaveClubInfo does, so the host
            // handles both results alike.
            effect is Effect.WebChanged -> News.ClubInfoUpdated(clubInfo = effect.clubProfile)
            else -> null
        }
    }
}
