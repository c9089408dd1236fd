/*
 * Drives a form for creating a game career as an MVICore feature. View wishes go to
 * WowCareerActor, which turns each one into a stream of effects. WowCareerReducer folds those
 * effects into the immutable State, and WowCareerNewsPublisher turns some wish and effect pairs
 * into one-off News. Most wishes map to a single effect that stores one field. CreateCareer first
 * validates State, then runs profile creation, token refresh, career creation and registration
 * completion in that order. A failure in any wish stream becomes an error effect followed by a
 * delayed clear.
 */
package ooo.just.features.wowcareercreate

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.UUID
import java.util.concurrent.TimeUnit

import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.registration.parseErrorToNeedCompletedRegistration
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.career.WowFaction
import ooo.just.domain.common.career.WowSpecialization
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.career.CreateWowCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase

/**
 * The bootstrapper emits GetInternetConnectionStatus once when the feature starts, so
 * State.isConnectToInternet keeps its default of true until the use case first reports.
 */
class WowCareerCreateFeature(
    initialState: State,
    createWowCareer: CreateWowCareerUseCase,
    createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
    refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
    markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<WowCareerCreateFeature.Wish, WowCareerCreateFeature.Effect, WowCareerCreateFeature.State, WowCareerCreateFeature.News>(
    initialState = initialState,
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    actor = WowCareerActor(
        createWowCareer = createWowCareer,
        createSportsmanProfileUseCase = createSportsmanProfileUseCase,
        refreshAccessTokenUseCase = refreshAccessTokenUseCase,
        markUserAsFinishedRegistrationUseCase = markUserAsFinishedRegistrationUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = WowCareerReducer,
    newsPublisher = WowCareerNewsPublisher
) {

    sealed class Wish {
        object GetInternetConnectionStatus : Wish()
        class ChangeNickname(val nickname: String) : Wish()
        object ChooseSpecialization : Wish()
        object HideSpecializations : Wish()
        /**
         * The carried list replaces State.specializations outright, so senders must pass every
         * pair, not only the one that changed.
         */
        class ChangeSpecializations(val specializations: List<Pair<WowSpecialization, Boolean>>) :
            Wish()

        object ChooseFaction : Wish()
        object HideFactions : Wish()
        class ChangeFaction(val faction: WowFaction) : Wish()
        class ChangeServer(val server: String) : Wish()
        class ChangeStatsLink(val statsLink: String) : Wish()
        object CreateCareer : Wish()
        object NavigateBack : Wish()
    }

    // Each effect is handled by one branch of WowCareerReducer. LoadingStopped also serves as the
    // success signal for the news publisher.
    sealed class Effect {
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        class NicknameChanged(val nickname: String?) : Effect()
        object SpecializationsBecameVisible : Effect()
        object SpecializationsHidden : Effect()
        class SpecializationsChanged(val specializations: List<Pair<WowSpecialization, Boolean>>) :
            Effect()

        object FactionsBecameVisible : Effect()
        object FactionsHidden : Effect()
        class FactionChanged(val faction: WowFaction) : Effect()
        class ServerChanged(val server: String?) : Effect()
        class StatsLinkChanged(val statsLink: String?) : Effect()
        class InvalidForm(val errors: List<ValidationError>) : Effect()
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
        object LoadingStarted : Effect()
        object LoadingStopped : Effect()
        class ErrorCreatingCareer(val error: Throwable?) : Effect()
        object ClearErrorCreatingCareer : Effect()
        object NoEffect : Effect()
    }

    // Specializations start with every WowSpecialization unselected, and validation needs at least
    // one set to true. The errors list holds field errors from the last failed CreateCareer until
    // any field edit empties it.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val nickname: String? = null,
        val specializations: List<Pair<WowSpecialization, Boolean>> = WowSpecialization.values()
            .map { it to false },
        val faction: WowFaction? = null,
        val server: String? = null,
        val statsLink: String? = null,
        val isLoading: Boolean = false,
        val specializationVisible: Boolean = false,
        val factionsVisible: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val allFieldsRequiredVisible: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    enum class News {
        SportsmanCareerCreated, NavigatedBack
    }

    class WowCareerActor(
        private val createWowCareer: CreateWowCareerUseCase,
        private val createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
        private val refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
        private val markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Both keys are made once per actor, so every CreateCareer retry from the same feature
         * instance sends the same keys to the profile and career use cases.
         */
        private val createSportsmanProfileIdempotencyKey = UUID.randomUUID().toString()
        private val createCareerIdempotencyKey = UUID.randomUUID().toString()

        /**
         * The error handler wraps every branch, not only CreateCareer, so a failure in any of them
         * ends that stream with an error effect and a timed clear instead of reaching the feature.
         * Effects are moved to the main thread before the reducer sees them.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            return when (wish) {
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()

                is Wish.ChangeNickname -> changeNickname(wish.nickname)
                is Wish.ChangeServer -> changeServer(wish.server)
                is Wish.ChangeStatsLink -> changeStatsLink(wish.statsLink)

                Wish.ChooseSpecialization -> makeSpecializationsVisible()
                Wish.HideSpecializations -> hideSpecializations()
                is Wish.ChangeSpecializations -> changeSpecializations(wish.specializations)

                Wish.ChooseFaction -> makeFactionsVisible()
                Wish.HideFactions -> hideFactions()
                is Wish.ChangeFaction -> changeFaction(wish.faction)

                Wish.CreateCareer -> createCareer(state)
                Wish.NavigateBack -> noEffect()
            }.onErrorResumeNext { error: Throwable ->
                // Show the error first, then clear it after a few seconds
                val isFormError = error is FormError
                // FormError is an expected validation outcome, so only other failures go to crash
                // reporting, after ErrorParser.parseError converts them.
                if (!isFormError) {
                    FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
                }
                // The error effect goes out at once, and a follow-up comes 3 seconds later. Every
                // error follows with ClearErrorCreatingCareer, which also hides the all-fields-required
                // message; form field errors stay until the next edit clears them.
                Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                    .map<Effect> { Effect.ClearErrorCreatingCareer }
                    .startWith(
                        if (isFormError) Effect.InvalidFormWithMessage(error.errors)
                        else Effect.ErrorCreatingCareer(error)
                    )
            }.observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * NavigateBack needs some effect so the news publisher runs with that wish, and the
         * reducer returns State unchanged for NoEffect.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        private fun changeNickname(nickname: String): Observable<Effect> =
            Observable.just(Effect.NicknameChanged(nickname))

        private fun makeSpecializationsVisible(): Observable<Effect> =
            Observable.just(Effect.SpecializationsBecameVisible)

        private fun hideSpecializations(): Observable<Effect> =
            Observable.just(Effect.SpecializationsHidden)

        private fun changeSpecializations(specializations: List<Pair<WowSpecialization, Boolean>>): Observable<Effect> =
            Observable.just(Effect.SpecializationsChanged(specializations))

        private fun makeFactionsVisible(): Observable<Effect> =
            Observable.just(Effect.FactionsBecameVisible)

        private fun hideFactions(): Observable<Effect> = Observable.just(Effect.FactionsHidden)

        private fun changeFaction(faction: WowFaction): Observable<Effect> =
            Observable.just(Effect.FactionChanged(faction))

        private fun changeServer(server: String): Observable<Effect> =
            Observable.just(Effect.ServerChanged(server))

        private fun changeStatsLink(statsLink: String): Observable<Effect> =
            Observable.just(Effect.StatsLinkChanged(statsLink))

        /**
         * Nothing runs unless checkForm succeeds, and a FormError goes straight to the handler in
         * invoke. On a valid form, LoadingStarted is emitted first and then each step must
         * complete before the next starts. Errors from the profile step are replaced by whatever
         * parseErrorToNeedCompletedRegistration returns. LoadingStopped is emitted only when all
         * four steps succeed. If a step fails, ErrorCreatingCareer from invoke resets isLoading
         * instead.
         */
        private fun createCareer(state: State): Observable<Effect> = checkForm(state)
            .flatMapObservable { (nickname, specializations, faction, server, statsLink) ->
                createSportsmanProfileUseCase(
                    sportsmanProfile = state.sportsmanProfile,
                    idempotencyKey = createSportsmanProfileIdempotencyKey
                )
                    .onErrorResumeNext { parseErrorToNeedCompletedRegistration(it) }
                    .andThen(refreshAccessTokenUseCase())
                    .flatMapCompletable {
                        // These values come from destructuring CheckedForm by position (nickname,
                        // specializations, faction, server, statsLink), so reordering that class's
                        // properties would pass values to the wrong parameters.
                        createWowCareer(
                            nickname = nickname,
                            faction = faction,
                            specializations = specializations,
                            server = server,
                            statsLink = statsLink,
                            idempotencyKey = createCareerIdempotencyKey
                        )
                    }
                    .andThen(markUserAsFinishedRegistrationUseCase())
                    .andThen(Observable.just<Effect>(Effect.LoadingStopped))
                    .startWith(Effect.LoadingStarted)
            }


        /**
         * Emits a CheckedForm when every rule holds, otherwise a FormError listing each broken
         * rule. For example, a null nickname gives both MissingNickname and NicknameTooShort,
         * while "ab" gives only NicknameTooShort. A server of "ab" fails but an empty or null
         * server passes. A stats link needs at least 11 characters when given.
         */
        private fun checkForm(state: State) = Single.create<CheckedForm> { emitter ->
            // Server and stats link are optional, but must be long enough when given
            if (!state.nickname.isNullOrEmpty() &&
                state.nickname.length >= NICKNAME_MIN_LENGTH &&
                state.specializations.any { (_, selected) -> selected } &&
                state.faction != null &&
                !((state.server ?: "").length > 0 && (state.server ?: "").length < SERVER_MIN_LENGTH) &&
                !((state.statsLink ?: "").length > 0 && (state.statsLink ?: "").length < STATS_LINK_MIN_LENGTH)
            ) {
                // The isDisposed checks skip emitting once the subscriber has gone.
                if (!emitter.isDisposed) {
                    emitter.onSuccess(
                        CheckedForm(
                            nickname = state.nickname,
                            specializations = state.specializations,
                            faction = state.faction,
                            server = state.server,
                            statsLink = state.statsLink
                        )
                    )
                }
            } else {
                // These checks repeat the success condition one rule at a time and must stay in
                // step with it, or a failing form could produce an empty errors list.
                val errors = arrayListOf<ValidationError>()
                if (state.nickname.isNullOrEmpty()) {
                    errors.add(ValidationError.MissingNickname)
                }
                if (state.nickname.orEmpty().length < NICKNAME_MIN_LENGTH) {
                    errors.add(ValidationError.NicknameTooShort)
                }

                // This is the negation of the any check above, and it also holds for an empty
                // list.
                if (state.specializations.all { (_, selected) -> !selected }) {
                    errors.add(ValidationError.MissingSpecialization)
                }
                if (state.faction == null) {
                    errors.add(ValidationError.MissingFaction)
                }
                if ((state.server ?: "").isNotEmpty() && (state.server ?: "").length < SERVER_MIN_LENGTH) {
                    errors.add(ValidationError.ServerTooShort)
                }
                if ((state.statsLink ?: "").isNotEmpty() && (state.statsLink ?: "").length < STATS_LINK_MIN_LENGTH) {
                    errors.add(ValidationError.StatsLinkTooShort)
                }
                if (!emitter.isDisposed) {
                    emitter.onError(FormError(errors = errors))
                }
            }
        }

        /**
         * Each status from the use case becomes one effect, and only ConnectionStatus.Connected
         * counts as connected.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    // Every edit to a form field also empties errors, so field errors shown after a failed
    // CreateCareer disappear on the next change.
    object WowCareerReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
                Effect.NoEffect -> state
                is Effect.NicknameChanged -> state.copy(
                    nickname = effect.nickname,
                    errors = emptyList()
                )
                Effect.SpecializationsBecameVisible ->
                    state.copy(specializationVisible = true)
                Effect.SpecializationsHidden ->
                    state.copy(specializationVisible = false)
                is Effect.SpecializationsChanged -> state.copy(
                    specializations = effect.specializations,
                    errors = emptyList()
                )
                // FactionChanged closes the faction list, while SpecializationsChanged leaves the
                // specialization list open until HideSpecializations arrives.
                Effect.FactionsBecameVisible -> state.copy(factionsVisible = true)
                Effect.FactionsHidden -> state.copy(factionsVisible = false)
                is Effect.FactionChanged -> state.copy(
                    faction = effect.faction,
                    errors = emptyList(),
                    factionsVisible = false
                )
                is Effect.ServerChanged -> state.copy(server = effect.server, errors = emptyList())
                is Effect.StatsLinkChanged -> state.copy(statsLink = effect.statsLink, errors = emptyList())
                is Effect.InvalidForm -> state.copy(
                    allFieldsRequiredVisible = false,
                    errors = effect.errors
                )
                is Effect.InvalidFormWithMessage -> state.copy(
                    allFieldsRequiredVisible = true,
                    errors = effect.errors
                )
                // Only the career-creation path emits these two effects. On failure, isLoading is
                // reset through ErrorCreatingCareer rather than LoadingStopped.
                Effect.LoadingStarted -> state.copy(isLoading = true)
                Effect.LoadingStopped -> state.copy(isLoading = false)
                is Effect.ErrorCreatingCareer -> state.copy(
                    isLoading = false,
                    error = effect.error
                )
                // The error and the all-fields-required message are cleared here, because
                // ErrorCreatingCareer has already reset isLoading.
                Effect.ClearErrorCreatingCareer -> state.copy(error = null, allFieldsRequiredVisible = false)
            }
        }
    }

    // Runs for every effect together with the wish that produced it. LoadingStopped follows
    // CreateCareer only after every step succeeds, so SportsmanCareerCreated fires once per
    // successful creation. NavigateBack yields exactly one NoEffect and therefore one
    // NavigatedBack.
    object WowCareerNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                wish == Wish.CreateCareer && effect == Effect.LoadingStopped ->
                    News.SportsmanCareerCreated
                wish == Wish.NavigateBack -> News.NavigatedBack
                else -> null
            }
    }

    // Holds the validated form with nickname and faction no longer nullable. The destructuring in
    // createCareer relies on this property order.
    data class CheckedForm(
        val nickname: String,
        val specializations: List<Pair<WowSpecialization, Boolean>>,
        val faction: WowFaction,
        val server: String? = null,
        val statsLink: String? = null
    )

    // Carries all validation errors at once, and invoke turns it into InvalidFormWithMessage
    // rather than a creation error.
    class FormError(
        val errors: List<ValidationError>
    ) : Exception()

    // Each error is a singleton object, so it can be compared with == or matched with is.
    sealed class ValidationError : Exception() {
        object MissingNickname : ValidationError()
        object MissingSpecialization : ValidationError()
        object MissingFaction : ValidationError()
        object NicknameTooShort : ValidationError()
        object ServerTooShort : ValidationError()
        object StatsLinkTooShort : ValidationError()
    }

    // Minimum lengths used by checkForm; the server and stats link minimums apply only to
    // non-empty values.
    private companion object {
        const val NICKNAME_MIN_LENGTH = 3
        const val SERVER_MIN_LENGTH = 3
        const val STATS_LINK_MIN_LENGTH = 11
    }
}
