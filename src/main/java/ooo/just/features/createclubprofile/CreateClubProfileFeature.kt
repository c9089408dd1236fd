/*
 * Runs the club profile creation form as an MVICore feature, from user input through validation to
 * the server calls that create the club. Each Wish goes to Actor, which checks it against the
 * current State and returns a stream of Effects on the main thread. Reducer folds each Effect into
 * a new State, and NewsPublisher looks at the wish, effect and resulting state to emit one-off
 * News for navigation. At start the bootstrapper sends GetInternetConnectionStatus. Actor keeps an
 * idempotency key and an alias-change subject, which live as long as the feature does.
 */
package ooo.just.features.createclubprofile

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.constants.justIDChecker
import ooo.just.common.entities.CreateClubValidationError
import ooo.just.common.error.ErrorParser
import ooo.just.common.platform.form.FormError
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.mvicore.showWarning
import ooo.just.domain.common.AmateurClubBase
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.DisabilitySupport
import ooo.just.domain.common.Experience
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.usecases.CheckAliasUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.sportclub.CreateAmateurClubProfileUseCase
import ooo.just.domain.usecases.sportclub.CreateProfessionalClubProfileUseCase
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The bootstrapper emits a single GetInternetConnectionStatus wish when the feature starts, so
 * State.isConnectToInternet is set by a real check rather than staying at its default of true.
 */
internal class CreateClubProfileFeature(
    initialState: State,
    createAmateurClubProfile: CreateAmateurClubProfileUseCase,
    createProfessionalClubProfile: CreateProfessionalClubProfileUseCase,
    checkAlias: CheckAliasUseCase,
    markUserAsFinishedRegistration: MarkUserAsFinishedRegistrationUseCase,
    refreshToken: RefreshAccessTokenUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : ActorReducerFeature<CreateClubProfileFeature.Wish, CreateClubProfileFeature.Effect, CreateClubProfileFeature.State, CreateClubProfileFeature.News>(
    initialState = initialState,
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    actor =
    Actor(
        createAmateurClubProfile = createAmateurClubProfile,
        createProfessionalClubProfile = createProfessionalClubProfile,
        checkAlias = checkAlias,
        markUserAsFinishedRegistration = markUserAsFinishedRegistration,
        refreshToken = refreshToken,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase,
    ),
    reducer = Reducer,
    newsPublisher = NewsPublisher
) {

    // Turns a wish plus the current state into effects. It keeps state between wishes (the
    // idempotency key and aliasChanges), so a feature must use one Actor instance for its whole
    // life.
    class Actor(
        private val createAmateurClubProfile: CreateAmateurClubProfileUseCase,
        private val createProfessionalClubProfile: CreateProfessionalClubProfileUseCase,
        private val checkAlias: CheckAliasUseCase,
        private val markUserAsFinishedRegistration: MarkUserAsFinishedRegistrationUseCase,
        private val refreshToken: RefreshAccessTokenUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : (State, Wish) -> Observable<out Effect> {

        // Same key for every create attempt made by this actor
        private val idempotencyKey: String = UUID.randomUUID().toString()

        // Signals each new alias so that an earlier availability check stops emitting
        private val aliasChanges = PublishSubject.create<Unit>()

        /**
         * observeOn puts every effect on the Android main thread, including ErrorCleared emissions
         * that Observable.timer produces on its own scheduler.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            Wish.ChooseClubBase -> chooseClubBase()
            Wish.CancelClubBaseChoosing -> cancelClubBaseChoosing()
            // NoEffect leaves State unchanged, but NewsPublisher still sees this wish and emits
            // BackClicked. ChooseLeague, CloseLeagues and ChooseCountry use the same pattern.
            Wish.NavigateBack -> noEffect()
            is Wish.ChangeClubName -> changeClubName(wish.clubName)
            is Wish.ChangeYourPosition -> changeYourPosition(wish.yourPosition)
            is Wish.ChangeClubBase -> changeClubBase(wish.clubBase)
            Wish.CreateClub -> createClub(state)
            is Wish.ChangeAlias -> {
                // The signal fires before the new stream is built. Any earlier check's takeUntil
                // stops it, so a late result for an old alias cannot overwrite the new one.
                // PublishSubject does not replay, so the new stream is not cut by this same
                // signal.
                aliasChanges.onNext(Unit)
                changeAlias(wish.alias)
            }
            Wish.ChooseLeague -> noEffect()
            is Wish.ChangeLeague -> Observable.just(Effect.LeagueChanged(wish.league))
            Wish.CloseLeagues -> noEffect()
            is Wish.ChangeCountry -> changedCountry(wish.country)
            is Wish.ChangeCity -> changedCity(wish.city)
            Wish.ChooseCountry -> noEffect()
            // With a country set, NoEffect lets NewsPublisher emit ChooseCityClicked. Without one,
            // SelectCountryFirst raises the error flag and NewsPublisher returns null, because it
            // also checks state.country.
            Wish.ChooseCity -> {
                if (state.country != null) {
                    noEffect()
                } else {
                    selectCountryFirst()
                }
            }

            Wish.DisabilitySupportCanceled -> disabilitySupportCanceled()
            is Wish.DisabilitySupportChanged -> disabilitySupportChanged(wish.disabilitySupport)
            Wish.DisabilitySupportClicked -> disabilitySupportClicked()
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
        }.observeOn(AndroidSchedulers.mainThread())

        private fun selectCountryFirst(): Observable<Effect> = Observable.just(Effect.SelectCountryFirst)

        private fun changedCity(city: CityEntity): Observable<Effect> = Observable.just(Effect.CityChanged(city))

        private fun changedCountry(country: CountryEntity): Observable<Effect> = Observable.just(Effect.CountryChanged(country))

        /**
         * The checks run in order and the first match wins. For example, "ab" has length 2, so it
         * gets ErrorLengthAlias, and a 31-character alias gets the same. Lengths 3 to 30 inclusive
         * with no character matched by justIDChecker reach the server check. State.alias is
         * written only by the empty branch and by AliasCheckingStarted.
         */
        private fun changeAlias(alias: String): Observable<out Effect> = when {
            // An empty alias skips the server check. AliasChanged resets isAliasAvailable to null,
            // which means not yet known.
            alias.isEmpty() -> Observable.just(Effect.AliasChanged(alias))
            // showWarning pairs the warning effect with ErrorCleared, the effect that the reducer
            // uses to reset the bad-character and bad-length flags.
            alias.contains(justIDChecker) -> showWarning(Effect.ErrorCharacterAlias, Effect.ErrorCleared)
            alias.length < 3 -> showWarning(Effect.ErrorLengthAlias, Effect.ErrorCleared)
            alias.length > 30 -> showWarning(Effect.ErrorLengthAlias, Effect.ErrorCleared)
            else -> checkAlias(alias)
                .andThen(Observable.just<Effect>(Effect.AliasAvailable))
                .startWith(Effect.AliasCheckingStarted(alias))
                .onErrorReturn { Effect.AliasUnavailable }
                .takeUntil(aliasChanges)
        }

        private fun cancelClubBaseChoosing(): Observable<Effect.ClubBaseChoosingCanceled> =
            Observable.just(Effect.ClubBaseChoosingCanceled)

        private fun chooseClubBase(): Observable<Effect.ClubBaseChooserOpened> = Observable.just(Effect.ClubBaseChooserOpened)

        private fun changeClubBase(clubBase: AmateurClubBase): Observable<Effect.ClubBaseChanged> =
            Observable.just(Effect.ClubBaseChanged(clubBase))

        private fun changeYourPosition(yourPosition: String): Observable<Effect.PositionChanged> =
            Observable.just(Effect.PositionChanged(yourPosition))

        private fun changeClubName(clubName: String): Observable<Effect.ClubNameChanged> =
            Observable.just(Effect.ClubNameChanged(clubName))

        private fun disabilitySupportChanged(disabilitySupport: DisabilitySupport): Observable<Effect.DisabilitySupportChanged> =
            Observable.just(Effect.DisabilitySupportChanged(disabilitySupport))

        private fun disabilitySupportClicked(): Observable<Effect.DisabilitySupportClicked> =
            Observable.just(Effect.DisabilitySupportClicked)

        private fun disabilitySupportCanceled(): Observable<Effect.DisabilitySupportCanceled> =
            Observable.just(Effect.DisabilitySupportCanceled)

        /**
         * Collects every missing field before returning, so the user sees all problems at once
         * rather than one per tap. The server is called only when the list is empty.
         */
        private fun createClub(state: State): Observable<Effect> {
            val errors = mutableListOf<CreateClubValidationError>()
            if (state.clubName.isEmpty()) {
                errors.add(CreateClubValidationError.MissingClubName)
            }
            if (state.alias.isEmpty()) {
                errors.add(CreateClubValidationError.MissingAlias)
            }
            if (state.yourPosition.isEmpty()) {
                errors.add(CreateClubValidationError.MissingPosition)
            }
            // A club base is required only for classic disciplines when experience is not
            // Professional, and a null experience counts as not Professional. For example, a
            // classic discipline with experience null and clubBase null adds MissingClubBase.
            if (state.discipline.isClassic && state.experience != Experience.Professional && state.clubBase == null) {
                errors.add(CreateClubValidationError.MissingClubBase)
            }
            if (state.country == null) {
                errors.add(CreateClubValidationError.MissingCountry)
            }
            if (state.city == null) {
                errors.add(CreateClubValidationError.MissingCity)
            }
            // On invalid input the form error shows first. After TIME_TO_SHOW_ERROR seconds
            // ErrorCleared resets the error fields. The reducer sets allFieldsRequiredVisible
            // together with the error, but ErrorCleared leaves that flag as it is.
            return if (errors.isNotEmpty()) {
                Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                    .map<Effect> { Effect.ErrorCleared }
                    .startWith(Effect.InvalidFormWithMessage(errors))
            } else {
                // Only Experience.Professional takes this branch; a null experience or any other
                // value creates an amateur club. The validation above has already rejected a null
                // country or city, so the throws here are reached only if that check and these
                // reads disagree.
                val networkCall = if (state.experience == Experience.Professional) {
                    createProfessionalClubProfile(
                        clubName = state.clubName,
                        alias = state.alias,
                        ownerPosition = state.yourPosition,
                        countryId = state.country?.id ?: throw IllegalArgumentException("Missing country"),
                        cityId = state.city?.id ?: throw IllegalArgumentException("Missing city"),
                        organizationType = state.organizationType,
                        isWorkingWithDisabledPeople = state.disabilitySupport == DisabilitySupport.Yes,
                        discipline = state.discipline,
                        league = state.league,
                        idempotencyKey = idempotencyKey
                    )
                } else {
                    // A null clubBase becomes AmateurClubBase.Other. That happens when the
                    // discipline is not classic, because validation then allows clubBase to stay
                    // empty.
                    createAmateurClubProfile(
                        clubName = state.clubName,
                        alias = state.alias,
                        ownerPosition = state.yourPosition,
                        countryId = state.country?.id ?: throw IllegalArgumentException("Missing country"),
                        cityId = state.city?.id ?: throw IllegalArgumentException("Missing city"),
                        organizationType = state.organizationType,
                        isWorkingWithDisabledPeople = state.disabilitySupport == DisabilitySupport.Yes,
                        basedOn = state.clubBase ?: AmateurClubBase.Other,
                        discipline = state.discipline,
                        league = state.league,
                        idempotencyKey = idempotencyKey
                    )
                }
                // The steps run strictly in sequence: create the club, refresh the access token
                // (its value is discarded by flatMapCompletable), then mark registration finished,
                // and only then emit ClubCreated. The same idempotencyKey is sent on every retry
                // from this actor.
                networkCall
                    .andThen(refreshToken())
                    .flatMapCompletable {
                        // The completion of this call produces ClubCreated, which NewsPublisher
                        // turns into navigation News.
                        markUserAsFinishedRegistration()
                    }
                    .andThen(Observable.just<Effect>(Effect.ClubCreated))
                    .startWith(Effect.LoadingStarted)
                    .onErrorResumeNext { throwable: Throwable ->
                        val error = ErrorParser.parseError(throwable)
                        // A failure at any step above ends up here. The parsed error is recorded
                        // before it is shown, so server, token and registration failures are all
                        // logged the same way.
                        FirebaseCrashlyticsManager.recordException(error)
                        // ErrorOccurred sets customError and stops loading. ErrorCleared follows
                        // after TIME_TO_SHOW_ERROR seconds, but the reducer does not reset
                        // customError.
                        Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                            .map<Effect> { Effect.ErrorCleared }
                            .startWith(Effect.ErrorOccurred(error))
                    }
            }
        }

        /**
         * The reducer returns the same State for NoEffect. This lets a wish reach NewsPublisher
         * without changing anything.
         */
        private fun noEffect(): Observable<Effect.NoEffect> = Observable.just(Effect.NoEffect)

        /**
         * Only ConnectionStatus.Connected maps to true; every other status is reported as offline.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
        }
    }

    // User intents sent to the feature. Some exist only to trigger News and produce no state
    // change.
    sealed class Wish {

        object NavigateBack : Wish()

        object ChooseClubBase : Wish()

        class ChangeClubBase(val clubBase: AmateurClubBase) : Wish()

        object CancelClubBaseChoosing : Wish()

        class ChangeClubName(val clubName: String) : Wish()

        class ChangeYourPosition(val yourPosition: String) : Wish()

        class ChangeAlias(val alias: String) : Wish()

        object CreateClub : Wish()

        object ChooseLeague : Wish()

        class ChangeLeague(val league: LeagueEntity) : Wish()

        object CloseLeagues : Wish()

        class ChangeCountry(val country: CountryEntity) : Wish()
        class ChangeCity(val city: CityEntity) : Wish()
        object ChooseCountry : Wish()
        object ChooseCity : Wish()

        object DisabilitySupportClicked : Wish()
        class DisabilitySupportChanged(val disabilitySupport: DisabilitySupport) : Wish()
        object DisabilitySupportCanceled : Wish()

        object GetInternetConnectionStatus : Wish()
    }

    // Results produced by Actor. Each one is applied to State by Reducer.
    sealed class Effect {

        class LeagueChanged(val league: LeagueEntity) : Effect()

        class AliasChanged(val alias: String) : Effect()

        object NoEffect : Effect()

        object ClubBaseChooserOpened : Effect()

        class ClubBaseChanged(val clubBase: AmateurClubBase) : Effect()

        class PositionChanged(val yourPosition: String) : Effect()

        object ClubBaseChoosingCanceled : Effect()

        class ClubNameChanged(val clubName: String) : Effect()

        class AliasCheckingStarted(val alias: String) : Effect()

        object AliasAvailable : Effect()

        object AliasUnavailable : Effect()

        object ClubCreated : Effect()

        object LoadingStarted : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()

        object ErrorCleared : Effect()

        object InvalidForm : Effect()

        class InvalidFormWithMessage(val errors: List<CreateClubValidationError>) : Effect()

        object ErrorLengthAlias : Effect()

        object ErrorCharacterAlias : Effect()

        object SelectCountryFirst : Effect()

        class CountryChanged(val country: CountryEntity) : Effect()
        class CityChanged(val city: CityEntity) : Effect()

        class DisabilitySupportChanged(val disabilitySupport: DisabilitySupport) : Effect()
        object DisabilitySupportClicked : Effect()
        object DisabilitySupportCanceled : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // The defaults describe an empty form. isAliasAvailable has three states: null means
    // unchecked, true means free and false means taken or invalid. isClearError is true while no
    // alias error is shown. isConnectToInternet starts as true until the bootstrap check reports
    // back.
    data class State(
        val discipline: JustDisciplineEntity,
        val experience: Experience?,
        val organizationType: OrganizationType,
        val clubName: String = "",
        val alias: String = "",
        val isAliasAvailable: Boolean? = null,
        val isCheckingAlias: Boolean = false,
        val isBadCharacterAlias: Boolean = false,
        val isBadLengthAlias: Boolean = false,
        val country: CountryEntity? = null,
        val city: CityEntity? = null,
        val league: LeagueEntity? = null,
        val yourPosition: String = "",
        val clubBase: AmateurClubBase? = null,
        val clubBasesVisible: Boolean = false,
        val isLoading: Boolean = false,
        val customError: Throwable? = null,
        val allFieldsRequiredVisible: Boolean = false,
        val error: Throwable? = null,
        val isClearError: Boolean = true,
        val isSelectCountryFirstError: Boolean = false,
        val disabilitySupport: DisabilitySupport = DisabilitySupport.No,
        val isDisabilitySupportShow: Boolean = false,
        val isConnectToInternet: Boolean = true,
    )

    // A pure function from state and effect to new state. Each branch copies only the fields that
    // effect concerns.
    object Reducer : (State, Effect) -> State {
        /**
         * CountryChanged also clears city and the select-country-first error, so a city from
         * another country is never kept.
         */
        override fun invoke(state: State, effect: Effect): State = with(state) {
            when (effect) {
                Effect.ClubBaseChoosingCanceled -> copy(clubBasesVisible = false)
                // ClubBaseChanged also hides the chooser, so picking a base closes it without a
                // separate cancel wish.
                Effect.ClubBaseChooserOpened -> copy(clubBasesVisible = true)
                is Effect.ClubNameChanged -> copy(clubName = effect.clubName)
                is Effect.PositionChanged -> copy(yourPosition = effect.yourPosition)
                is Effect.ClubBaseChanged -> copy(clubBase = effect.clubBase, clubBasesVisible = false)
                is Effect.AliasChanged -> copy(alias = effect.alias, isAliasAvailable = null)
                // Marks the alias invalid and shows the error. The paired ErrorCleared later
                // resets isBadCharacterAlias and isClearError, while isAliasAvailable stays false.
                Effect.ErrorCharacterAlias -> copy(
                    isAliasAvailable = false,
                    isBadCharacterAlias = true,
                    isClearError = false
                )

                Effect.ErrorLengthAlias -> copy(isAliasAvailable = false, isBadLengthAlias = true, isClearError = false)
                is Effect.AliasCheckingStarted -> copy(alias = effect.alias, isCheckingAlias = true)
                // Both server results end the checking spinner started by AliasCheckingStarted.
                Effect.AliasAvailable -> copy(isAliasAvailable = true, isCheckingAlias = false)
                // No ErrorCleared follows on this path, so isClearError stays false until another
                // effect resets it.
                Effect.AliasUnavailable -> copy(isAliasAvailable = false, isCheckingAlias = false, isClearError = false)
                Effect.ClubCreated -> copy(isLoading = false)
                // isLoading is cleared by either ClubCreated or ErrorOccurred, whichever ends the
                // creation stream.
                Effect.LoadingStarted -> copy(isLoading = true)
                is Effect.ErrorOccurred -> copy(isLoading = false, customError = effect.error)
                // Resets the alias warning flags and the form error, but leaves isAliasAvailable
                // and customError as they are.
                Effect.ErrorCleared -> copy(
                    isBadCharacterAlias = false,
                    isBadLengthAlias = false,
                    error = null,
                    isClearError = true
                )

                is Effect.LeagueChanged -> copy(league = effect.league)
                Effect.InvalidForm -> copy(allFieldsRequiredVisible = false)
                is Effect.InvalidFormWithMessage -> copy(
                    allFieldsRequiredVisible = true,
                    error = FormError(effect.errors)
                )

                is Effect.CountryChanged -> copy(
                    country = effect.country,
                    city = null,
                    isSelectCountryFirstError = false
                )

                is Effect.CityChanged -> copy(city = effect.city)
                // Returns the same instance, so observers of State see no change.
                Effect.NoEffect -> this
                Effect.SelectCountryFirst -> copy(isSelectCountryFirstError = true)
                is Effect.DisabilitySupportChanged -> copy(
                    disabilitySupport = effect.disabilitySupport,
                    isDisabilitySupportShow = false
                )
                // DisabilitySupportChanged and DisabilitySupportCanceled both hide the picker that
                // this effect shows.
                Effect.DisabilitySupportClicked -> copy(isDisabilitySupportShow = true)
                Effect.DisabilitySupportCanceled -> copy(isDisabilitySupportShow = false)
                is Effect.InternetConnectionStatus -> copy(isConnectToInternet = effect.isConnectToInternet)
            }
        }
    }

    // One-off events for the host screen, mostly navigation requests that should not be stored in
    // State.
    sealed class News {

        object BackClicked : News()

        class ClubCreated(val discipline: JustDisciplineEntity) : News()

        class ChooseLeagueClicked(
            val disciplineSlug: String,
            val country: CountryEntity?,
            val isProfessional: Boolean,
        ) : News()

        object ChooseCountryClicked : News()
        class ChooseCityClicked(val country: CountryEntity) : News()
    }

    // The conditions are tested in order and the first match wins, so each wish and effect pair
    // yields at most one News. Everything not matched returns null.
    object NewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            wish == Wish.NavigateBack -> News.BackClicked
            // The country may still be null here, and isProfessional is false when experience is
            // null.
            wish == Wish.ChooseLeague -> News.ChooseLeagueClicked(
                state.discipline.slug,
                state.country,
                state.experience == Experience.Professional
            )

            // This is checked on the effect rather than the wish, so the News fires only after the
            // whole create, refresh and mark sequence has succeeded.
            effect == Effect.ClubCreated -> News.ClubCreated(state.discipline)
            wish == Wish.ChooseCountry -> News.ChooseCountryClicked
            // Returns null when no country is chosen, matching the Actor's SelectCountryFirst
            // branch, so the city picker never opens without a country.
            wish == Wish.ChooseCity -> state.country?.let { country -> News.ChooseCityClicked(country) }
            else -> null
        }
    }
}
