/*
 * Runs the form for creating a Blade and Soul career on the MVICore pattern: the actor turns each
 * Wish into a stream of Effects, the reducer folds those Effects into one immutable State, and the
 * news publisher turns certain wish/effect pairs into one-off News. On start, the bootstrapper
 * asks for the internet status once. CreateCareer first validates the current State, then runs a
 * fixed chain of calls: create the sportsman profile, refresh the access token, create the career,
 * then mark registration finished. Any failure in an actor stream becomes an error effect shown
 * for TIME_TO_SHOW_ERROR seconds, after which it is cleared.
 */
package ooo.just.features.bladeandsoulcareercreate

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
import ooo.just.domain.common.career.BladeAndSoulFaction
import ooo.just.domain.common.career.BladeAndSoulSpecialization
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.career.CreateBladeAndSoulCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.bladeandsoulcareercreate.BladeAndSoulCareerCreateFeature.Wish
import ooo.just.features.bladeandsoulcareercreate.BladeAndSoulCareerCreateFeature.Effect
import ooo.just.features.bladeandsoulcareercreate.BladeAndSoulCareerCreateFeature.State
import ooo.just.features.bladeandsoulcareercreate.BladeAndSoulCareerCreateFeature.News

/**
 * Wires the use cases into a single actor instance, so the idempotency keys it holds last as long
 * as this feature. The bootstrapper emits GetInternetConnectionStatus once, so isConnectToInternet
 * starts as true until the first status arrives.
 */
class BladeAndSoulCareerCreateFeature(
    initialState: State,
    createBladeAndSoulCareer: CreateBladeAndSoulCareerUseCase,
    createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
    refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
    markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = {
        Observable.just(Wish.GetInternetConnectionStatus)
    },
    actor = BladeAndSoulCareerActor(
        createBladeAndSoulCareer,
        createSportsmanProfileUseCase,
        refreshAccessTokenUseCase,
        markUserAsFinishedRegistrationUseCase,
        getInternetConnectionStatusUseCase
    ),
    reducer = BladeAndSoulCareerReducer,
    newsPublisher = BladeAndSoulCareerNewsPublisher
) {

    // Each specialization is paired with a selection flag, and by default every enum value is
    // unselected; validation needs at least one flag set to true. The error field holds a
    // non-validation failure and is cleared on a timer, while the errors field holds validation
    // failures and is cleared by the next field edit.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val nickname: String? = null,
        val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>> =
            BladeAndSoulSpecialization.values().map { it to false },
        val faction: BladeAndSoulFaction? = null,
        val server: String? = null,
        val isLoading: Boolean = false,
        val specializationVisible: Boolean = false,
        val factionsVisible: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val allFieldsRequiredVisible: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    sealed class Wish {
        object ChooseSpecializations : Wish()
        object HideSpecializations : Wish()
        class ChangeNickname(val nickname: String) : Wish()
        class ChangeSpecializations(
            val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>
        ) : Wish()

        object ChooseFaction : Wish()
        object HideFactions : Wish()
        class ChangeFaction(val faction: BladeAndSoulFaction) : Wish()
        class ChangeServer(val server: String) : Wish()
        object CreateCareer : Wish()
        object NavigateBack : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    sealed class Effect {
        object NoEffect : Effect()
        class NicknameChanged(val nickname: String?) : Effect()
        object SpecializationsBecameVisible : Effect()
        object SpecializationsHidden : Effect()
        class SpecializationsChanged(
            val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>
        ) : Effect()

        object FactionsBecameVisible : Effect()
        object FactionsHidden : Effect()
        class FactionChanged(val faction: BladeAndSoulFaction) : Effect()
        class ServerChanged(val server: String?) : Effect()
        class InvalidForm(val errors: List<ValidationError>) : Effect()
        /**
         * The only validation effect the error handler emits; the reducer also sets
         * allFieldsRequiredVisible from it.
         */
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
        object LoadingStarted : Effect()
        object LoadingStopped : Effect()
        /**
         * Also resets isLoading, because a failed creation chain never reaches LoadingStopped.
         */
        class ErrorCreatingCareer(val error: Throwable?) : Effect()
        object ClearErrorCreatingCareer : Effect()
        class InternetConnectionStatus(
            val isConnectToInternet: Boolean
        ) : Effect()
    }

    sealed class News {
        object SportsmanCareerCreated : News()
        object NavigatedBack : News()
    }

    // Built only by checkForm after it succeeds, so nickname and faction are guaranteed non-null
    // and long enough.
    data class CheckedForm(
        val nickname: String,
        val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>,
        val faction: BladeAndSoulFaction,
        val server: String? = null
    )

    // Wraps every validation failure from one check so it travels as a single stream error; the
    // error handler tells it apart from network or server failures.
    class FormError(val errors: List<ValidationError>) : Exception()

    sealed class ValidationError : Exception() {
        object MissingNickname : ValidationError()
        object NicknameTooShort : ValidationError()
        object MissingSpecialization : ValidationError()
        object MissingFaction : ValidationError()
        object ServerTooShort : ValidationError()
    }

    // Both minimums are inclusive: a 3-character nickname "abc" passes, while "ab" fails.
    private companion object {
        const val NICKNAME_MIN_LENGTH = 3
        const val SERVER_MIN_LENGTH = 3
    }

    class BladeAndSoulCareerActor(
        private val createBladeAndSoulCareer: CreateBladeAndSoulCareerUseCase,
        private val createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
        private val refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
        private val markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Each key is generated once per actor, so every CreateCareer sent to this feature reuses
         * the same keys, including retries after a failure.
         */
        private val createSportsmanProfileIdempotencyKey = UUID.randomUUID().toString()
        private val createCareerIdempotencyKey = UUID.randomUUID().toString()

        /**
         * Each wish maps to exactly one effect stream. NavigateBack still yields NoEffect so that
         * the news publisher gets to see the wish. Errors from any branch, including FormError
         * from validation, are caught after the when, so the feature's stream never terminates.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                is Wish.ChangeNickname -> changeNickname(wish.nickname)
                is Wish.ChooseSpecializations -> makeSpecializationsVisible()
                is Wish.HideSpecializations -> hideSpecializations()
                is Wish.ChangeSpecializations -> changeSpecializations(wish.specializations)
                is Wish.ChooseFaction -> makeFactionsVisible()
                is Wish.HideFactions -> hideFactions()
                is Wish.ChangeFaction -> changeFaction(wish.faction)
                is Wish.ChangeServer -> changeServer(wish.server)
                is Wish.CreateCareer -> createCareer(state)
                is Wish.NavigateBack -> noEffect()
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onErrorResumeNext { error: Throwable ->
                val isFromError = error is FormError
                // Validation failures are expected user input, so only other errors go to crash
                // reporting.
                if (!isFromError) {
                    FirebaseCrashlyticsManager.recordException(
                        ErrorParser.parseError(error)
                    )
                }
                // Emit the error right away, then clear it after a short delay
                Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS).map {
                    // When the timer fires, a FormError maps to NoEffect, which leaves the
                    // validation errors in State until the next field edit clears them. Any other
                    // error is cleared here.
                    when (error) {
                        is FormError -> { Effect.NoEffect }
                        else -> { Effect.ClearErrorCreatingCareer }
                    }
                }.startWith(
                    when (isFromError) {
                        true -> { Effect.InvalidFormWithMessage(
                            errors = error.errors
                        ) }
                        // Any other failure in the creation chain lands here, with the raw
                        // Throwable stored in State.error.
                        false -> { Effect.ErrorCreatingCareer(error = error) }
                    }
                )
            }.observeOn(AndroidSchedulers.mainThread())

        /**
         * Used for NavigateBack, so the publisher can emit NavigatedBack without changing State.
         */
        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        private fun changeNickname(nickname: String): Observable<Effect> {
            return Observable.just(Effect.NicknameChanged(nickname))
        }

        private fun makeSpecializationsVisible(): Observable<Effect> {
            return Observable.just(Effect.SpecializationsBecameVisible)
        }

        private fun hideSpecializations(): Observable<Effect> {
            return Observable.just(Effect.SpecializationsHidden)
        }

        private fun changeSpecializations(
            specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>
        ): Observable<Effect> {
            return Observable.just(Effect.SpecializationsChanged(specializations))
        }

        private fun makeFactionsVisible(): Observable<Effect> {
            return Observable.just(Effect.FactionsBecameVisible)
        }

        private fun hideFactions(): Observable<Effect> {
            return Observable.just(Effect.FactionsHidden)
        }

        private fun changeFaction(faction: BladeAndSoulFaction): Observable<Effect> {
            return Observable.just(Effect.FactionChanged(faction))
        }

        private fun changeServer(server: String): Observable<Effect> {
            return Observable.just(Effect.ServerChanged(server))
        }

        /**
         * LoadingStarted is emitted before the chain starts, and LoadingStopped only after all
         * four calls complete, in order. If any call fails, LoadingStopped is never emitted and
         * the actor's error handler takes over. If validation fails, nothing here runs and no
         * loading effect is emitted at all.
         */
        private fun createCareer(state: State): Observable<Effect> {
            return checkForm(state).flatMapObservable { form ->
                val nickname = form.nickname
                val specializations = form.specializations
                val faction = form.faction
                val server = form.server
                // A failure to create the profile is passed to
                // parseErrorToNeedCompletedRegistration, and the Completable it returns decides
                // whether the chain goes on to the token refresh.
                createSportsmanProfileUseCase
                    .invoke(
                        sportsmanProfile = state.sportsmanProfile,
                        idempotencyKey = createSportsmanProfileIdempotencyKey
                    )
                    .onErrorResumeNext { error ->
                        parseErrorToNeedCompletedRegistration(error)
                    }
                    .andThen(refreshAccessTokenUseCase.invoke())
                    .flatMapCompletable {
                        // Runs only after a fresh token has been obtained, and uses the values
                        // captured from the validated form, not the live State.
                        createBladeAndSoulCareer.invoke(
                            nickname = nickname,
                            faction = faction,
                            specializations = specializations,
                            server = server,
                            idempotencyKey = createCareerIdempotencyKey
                        )
                    }
                    .andThen(markUserAsFinishedRegistrationUseCase.invoke())
                    .andThen(Observable.just<Effect>(Effect.LoadingStopped))
                    .startWith(Effect.LoadingStarted)
            }
        }

        /**
         * Reads a snapshot of State and collects every failing rule rather than stopping at the
         * first one. Example: nickname "ab", all specializations false, faction null and server ""
         * give NicknameTooShort, MissingSpecialization and MissingFaction. The server is optional,
         * so an empty or null server passes.
         */
        private fun checkForm(state: State): Single<CheckedForm> {
            return Single.create { emitter ->
                val nickname = state.nickname
                val specializations = state.specializations
                val faction = state.faction
                val server = state.server
                // This combined condition repeats the individual checks below, so a rule changed
                // in one place must also be changed in the other, or the form could fail with an
                // empty error list or pass with a broken field.
                if (nickname.isNullOrEmpty() || nickname.length < NICKNAME_MIN_LENGTH ||
                    specializations.none { it.second } || faction == null ||
                    (!server.isNullOrEmpty() && server.length < SERVER_MIN_LENGTH)
                ) {
                    val errors = mutableListOf<ValidationError>()
                    // A null or empty nickname adds both MissingNickname and NicknameTooShort,
                    // because its length counts as 0, which is below 3.
                    if (nickname.isNullOrEmpty()) {
                        errors.add(ValidationError.MissingNickname)
                    }
                    if (nickname.orEmpty().length < NICKNAME_MIN_LENGTH) {
                        errors.add(ValidationError.NicknameTooShort)
                    }
                    if (specializations.none { it.second }) {
                        errors.add(ValidationError.MissingSpecialization)
                    }
                    if (faction == null) {
                        errors.add(ValidationError.MissingFaction)
                    }
                    // Only a server that is given but shorter than 3 characters is rejected; for
                    // example, "eu" fails.
                    if (!server.isNullOrEmpty() && server.length < SERVER_MIN_LENGTH) {
                        errors.add(ValidationError.ServerTooShort)
                    }
                    // Skips emitting if the subscriber has already disposed, which happens when
                    // the stream is cancelled before the check finishes.
                    if (!emitter.isDisposed) {
                        emitter.onError(FormError(errors))
                    }
                } else {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(
                            CheckedForm(
                                nickname = nickname,
                                specializations = specializations,
                                faction = faction,
                                server = server
                            )
                        )
                    }
                }
            }
        }

        /**
         * Maps each status the use case emits; any value other than Connected counts as offline.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase.invoke().map { status ->
                val isConnect = status == ConnectionStatus.Connected
                Effect.InternetConnectionStatus(
                    isConnectToInternet = isConnect
                )
            }
        }
    }

    // Every field edit clears both the validation errors and the "all fields required" message, so
    // the message stays only until the user changes something. A faction pick also closes the
    // faction picker. Visibility and loading effects touch only their own flag.
    object BladeAndSoulCareerReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.NoEffect -> state
                is Effect.NicknameChanged -> state.copy(
                    nickname = effect.nickname,
                    errors = emptyList(),
                    allFieldsRequiredVisible = false
                )
                is Effect.SpecializationsBecameVisible -> state.copy(specializationVisible = true)
                is Effect.SpecializationsHidden -> state.copy(specializationVisible = false)
                is Effect.SpecializationsChanged -> state.copy(
                    specializations = effect.specializations,
                    errors = emptyList(),
                    allFieldsRequiredVisible = false
                )
                is Effect.FactionsBecameVisible -> state.copy(factionsVisible = true)
                is Effect.FactionsHidden -> state.copy(factionsVisible = false)
                is Effect.FactionChanged -> state.copy(
                    faction = effect.faction,
                    factionsVisible = false,
                    errors = emptyList(),
                    allFieldsRequiredVisible = false
                )
                is Effect.ServerChanged -> state.copy(
                    server = effect.server,
                    errors = emptyList(),
                    allFieldsRequiredVisible = false
                )
                is Effect.InvalidForm -> state.copy(
                    errors = effect.errors,
                    allFieldsRequiredVisible = false
                )
                is Effect.InvalidFormWithMessage -> state.copy(
                    errors = effect.errors,
                    allFieldsRequiredVisible = true
                )
                is Effect.LoadingStarted -> state.copy(isLoading = true)
                is Effect.LoadingStopped -> state.copy(isLoading = false)
                is Effect.ErrorCreatingCareer -> state.copy(
                    isLoading = false,
                    error = effect.error
                )
                is Effect.ClearErrorCreatingCareer -> state.copy(
                    error = null
                )
                is Effect.InternetConnectionStatus -> state.copy(
                    isConnectToInternet = effect.isConnectToInternet
                )
            }
    }

    // News depends on the pair of wish and effect, not on State alone. SportsmanCareerCreated
    // fires only when LoadingStopped comes from a CreateCareer wish, which means after every step
    // of the chain has succeeded.
    object BladeAndSoulCareerNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                wish is Wish.CreateCareer && effect is Effect.LoadingStopped -> News.SportsmanCareerCreated
                // Matches on the wish alone, so it fires on the NoEffect that the actor returns
                // for NavigateBack.
                wish is Wish.NavigateBack -> News.NavigatedBack
                else -> null
            }
    }
}
