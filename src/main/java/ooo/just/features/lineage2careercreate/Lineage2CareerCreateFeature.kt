/*
 * An MVICore feature that runs a form for creating a Lineage2 career. Each Wish goes to the actor,
 * which returns a stream of Effects; the reducer folds each Effect into State, and the news
 * publisher turns some wish/effect pairs into one-off News. On start the bootstrapper sends
 * GetInternetConnectionStatus. CreateCareer checks the form in the current State, then runs
 * profile creation, token refresh, career creation and registration completion in that order,
 * between LoadingStarted and LoadingStopped. Any failure becomes an error effect that is followed,
 * TIME_TO_SHOW_ERROR seconds later, by a clearing or no-op effect.
 */
package ooo.just.features.lineage2careercreate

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
import ooo.just.domain.common.career.Lineage2Specialization
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.career.CreateLineage2CareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Effect.ClearErrorCreatingCareer
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Effect.ErrorCreatingCareer
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Effect.InternetConnectionStatus
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Effect.InvalidForm
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Effect.InvalidFormWithMessage
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Effect.LoadingStarted
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Effect.LoadingStopped
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Effect.NicknameChanged
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Effect.NoEffect
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Effect.ServerChanged
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Effect.SpecializationsBecameVisible
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Effect.SpecializationsChanged
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Effect.SpecializationsHidden
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Wish.ChangeNickname
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Wish.ChangeServer
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Wish.ChangeSpecializations
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Wish.ChooseSpecialization
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Wish.CreateCareer
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Wish.HideSpecializations

/**
 * The use cases are handed only to the actor; the reducer and news publisher are stateless objects
 * shared by every instance.
 */
class Lineage2CareerCreateFeature(
    initialState: State,
    createLineage2Career: CreateLineage2CareerUseCase,
    createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
    refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
    markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<Lineage2CareerCreateFeature.Wish, Lineage2CareerCreateFeature.Effect, Lineage2CareerCreateFeature.State, Lineage2CareerCreateFeature.News>(
    initialState = initialState,
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    actor = Lineage2CareerActor(
        createLineage2Career = createLineage2Career,
        createSportsmanProfileUseCase = createSportsmanProfileUseCase,
        refreshAccessTokenUseCase = refreshAccessTokenUseCase,
        markUserAsFinishedRegistrationUseCase = markUserAsFinishedRegistrationUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = Lineage2CareerReducer,
    newsPublisher = Lineage2CareerNewsPublisher
) {

    // Each specialization is paired with its selected flag, and by default every enum value starts
    // unselected. errors and allFieldsRequiredVisible come from failed validation, while error
    // holds a non-form failure until it is cleared.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val nickname: String? = null,
        val specializations: List<Pair<Lineage2Specialization, Boolean>> = Lineage2Specialization.values().map { it to false },
        val server: String? = null,
        val isLoading: Boolean = false,
        val specializationsVisible: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val allFieldsRequiredVisible: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    sealed class Wish {
        class ChangeNickname(val nickname: String) : Wish()

        class ChangeServer(val server: String) : Wish()

        object ChooseSpecialization : Wish()

        object HideSpecializations : Wish()

        // Carries the whole list of pairs, which replaces State.specializations as it is rather
        // than being merged with it.
        class ChangeSpecializations(val specializations: List<Pair<Lineage2Specialization, Boolean>>) : Wish()

        // Carries no data, because the actor reads nickname, server and specializations from the
        // State it is given with this wish.
        object CreateCareer : Wish()
        object NavigateBack : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    sealed class Effect {
        class NicknameChanged(val nickname: String?) : Effect()
        object SpecializationsBecameVisible : Effect()
        object SpecializationsHidden : Effect()
        class SpecializationsChanged(val specializations: List<Pair<Lineage2Specialization, Boolean>>) : Effect()
        class ServerChanged(val server: String?) : Effect()
        class InvalidForm(val errors: List<ValidationError>) : Effect()
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
        object LoadingStarted : Effect()
        object LoadingStopped : Effect()
        object NoEffect : Effect()
        class ErrorCreatingCareer(val error: Throwable?) : Effect()
        object ClearErrorCreatingCareer : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    sealed class News {
        object SportsmanCareerCreated : News()
        object NavigatedBack : News()
    }

    // Pure state transitions. Every field edit also empties errors, so validation marks disappear
    // as soon as the user changes any input.
    object Lineage2CareerReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                NoEffect -> state
                is NicknameChanged -> state.copy(nickname = effect.nickname, errors = emptyList())
                SpecializationsBecameVisible -> state.copy(specializationsVisible = true)
                SpecializationsHidden -> state.copy(specializationsVisible = false)
                is SpecializationsChanged -> state.copy(specializations = effect.specializations, errors = emptyList())
                is ServerChanged -> state.copy(server = effect.server, errors = emptyList())
                is InvalidForm -> state.copy(errors = effect.errors, allFieldsRequiredVisible = false)
                is InvalidFormWithMessage -> state.copy(errors = effect.errors, allFieldsRequiredVisible = true)
                LoadingStarted -> state.copy(isLoading = true)
                LoadingStopped -> state.copy(isLoading = false)
                is ErrorCreatingCareer -> state.copy(isLoading = false, error = effect.error)
                ClearErrorCreatingCareer -> state.copy(error = null)
                is InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
    }

    // Called with each effect and the wish that produced it. LoadingStopped under CreateCareer is
    // emitted only after every step of the chain has completed, so it signals success.
    // NavigateBack yields NoEffect, and the news is emitted alongside that effect.
    object Lineage2CareerNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                wish == Wish.CreateCareer && effect == LoadingStopped -> News.SportsmanCareerCreated
                wish == Wish.NavigateBack -> News.NavigatedBack
                else -> null
            }
    }

    // These subclass Exception but are only collected into lists carried by FormError.
    sealed class ValidationError : Exception() {
        object MissingNickname : ValidationError()
        object NicknameTooShort : ValidationError()
        object MissingSpecialization : ValidationError()
        object ServerTooShort : ValidationError()
    }

    class FormError(val errors: List<ValidationError>) : Exception()

    // Produced only by checkForm after validation passes, so nickname is non-null here.
    data class CheckedForm(
        val nickname: String,
        val specializations: List<Pair<Lineage2Specialization, Boolean>>,
        val server: String? = null
    )

    class Lineage2CareerActor(
        private val createLineage2Career: CreateLineage2CareerUseCase,
        private val createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
        private val refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
        private val markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Both keys are created once per actor, so repeated CreateCareer wishes on the same
         * feature send the same keys to the profile and career calls.
         */
        private val createSportsmanProfileIdempotencyKey = UUID.randomUUID().toString()
        private val createCareerIdempotencyKey = UUID.randomUUID().toString()

        /**
         * Dispatches each wish to a helper, and turns any error from that helper's stream into
         * error effects instead of letting it end the stream. Everything is delivered on the
         * Android main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                is ChangeNickname -> changeNickname(wish.nickname)
                ChooseSpecialization -> makeSpecializationsVisible()
                HideSpecializations -> hideSpecializations()
                is ChangeSpecializations -> changeSpecializations(wish.specializations)
                is ChangeServer -> changeServer(wish.server)
                CreateCareer -> createCareer(state)
                Wish.NavigateBack -> noEffect()
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onErrorResumeNext { error: Throwable ->
                val isFormError = error is FormError

                // Validation failures are not reported to Crashlytics. Every other error is first
                // run through ErrorParser and then recorded.
                if (!isFormError) FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))

                // Emit the error first, then clear it after a short delay
                Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS).map {
                    // Example: on a FormError the stream emits InvalidFormWithMessage at once and
                    // then NoEffect after the delay, so the validation errors stay until the next
                    // edit. Any other error emits ErrorCreatingCareer and later
                    // ClearErrorCreatingCareer, which removes it from State.
                    if (error is FormError) {
                        NoEffect
                    } else {
                        ClearErrorCreatingCareer
                    }
                }.startWith(
                    if (isFormError) {
                        // error is smart-cast to FormError here, because isFormError was computed
                        // from the same immutable value.
                        InvalidFormWithMessage(error.errors)
                    } else {
                        ErrorCreatingCareer(error)
                    }
                )
            }.observeOn(AndroidSchedulers.mainThread())

        private fun noEffect(): Observable<Effect> =
            Observable.just(NoEffect)

        /**
         * Accepts null even though the ChangeNickname wish always supplies a non-null string.
         */
        private fun changeNickname(nickname: String?): Observable<Effect> =
            Observable.just(NicknameChanged(nickname))

        private fun makeSpecializationsVisible(): Observable<Effect> =
            Observable.just(SpecializationsBecameVisible)

        private fun hideSpecializations(): Observable<Effect> =
            Observable.just(SpecializationsHidden)

        private fun changeSpecializations(specializations: List<Pair<Lineage2Specialization, Boolean>>): Observable<Effect> =
            Observable.just(SpecializationsChanged(specializations))

        private fun changeServer(server: String?): Observable<Effect> =
            Observable.just(ServerChanged(server))

        /**
         * If checkForm fails, its FormError passes straight through flatMapObservable and no
         * LoadingStarted is emitted. Otherwise LoadingStarted comes first, and each step in the
         * chain starts only after the previous one has completed. A profile-creation error is
         * replaced by whatever parseErrorToNeedCompletedRegistration returns. The token value
         * itself is not passed to the career call; only the refresh's success lets that call run.
         */
        private fun createCareer(state: State): Observable<Effect> =
            checkForm(state).flatMapObservable { form ->

                createSportsmanProfileUseCase(
                    sportsmanProfile = state.sportsmanProfile,
                    idempotencyKey = createSportsmanProfileIdempotencyKey
                ).onErrorResumeNext(::parseErrorToNeedCompletedRegistration)
                    .andThen(refreshAccessTokenUseCase())
                    .flatMapCompletable { createLineage2Career(form.nickname, form.specializations, form.server, createCareerIdempotencyKey) }
                    .andThen(markUserAsFinishedRegistrationUseCase())
                    .andThen(Observable.just<Effect>(LoadingStopped))
                    .startWith(LoadingStarted)
            }

        /**
         * The outer condition repeats the individual checks, so the error list is built only when
         * at least one check fails. Example: a null nickname with no selected specialization
         * yields MissingNickname, NicknameTooShort (because orEmpty gives length 0, which is below
         * 3) and MissingSpecialization. The nickname "ab" with server "x" yields NicknameTooShort,
         * MissingSpecialization if none is selected, and ServerTooShort. A null or empty server is
         * accepted.
         */
        private fun checkForm(state: State): Single<CheckedForm> =
            Single.create { singleEmitter ->
                val nickname = state.nickname
                val server = state.server

                if (nickname.isNullOrEmpty() || nickname.length < NICKNAME_MIN_LENGTH ||
                    state.specializations.none { it.second } ||
                    (server.isNullOrEmpty().not() && server!!.length < SERVER_MIN_LENGTH)
                ) {
                    val errors = mutableListOf<ValidationError>()

                    if (nickname.isNullOrEmpty()) errors.add(ValidationError.MissingNickname)
                    if (nickname.orEmpty().length < NICKNAME_MIN_LENGTH) errors.add(ValidationError.NicknameTooShort)
                    if (state.specializations.none { it.second }) errors.add(ValidationError.MissingSpecialization)
                    if (server.isNullOrEmpty().not() && server!!.length < SERVER_MIN_LENGTH) {
                        errors.add(ValidationError.ServerTooShort)
                    }

                    // The emitter is checked before signalling, so nothing is sent to a subscriber
                    // that has already disposed.
                    if (!singleEmitter.isDisposed) singleEmitter.onError(FormError(errors))
                } else {

                    if (!singleEmitter.isDisposed) {
                        singleEmitter.onSuccess(
                            CheckedForm(
                                nickname = nickname,
                                specializations = state.specializations,
                                server = server
                            )
                        )
                    }
                }
            }

        /**
         * Each emitted status becomes one effect: Connected maps to true, and any other status
         * maps to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase().map { connectionStatus ->
                InternetConnectionStatus(connectionStatus == ConnectionStatus.Connected)
            }
    }

    // Both minimums are inclusive, so a value of exactly 3 characters passes validation.
    private companion object {
        const val NICKNAME_MIN_LENGTH = 3
        const val SERVER_MIN_LENGTH = 3
    }
}
