/*
 * Runs a registration form for creating a Revelation career as an MVICore feature. Each Wish goes
 * to the actor, which turns it into a stream of Effects; the reducer folds each Effect into an
 * immutable State; and the news publisher looks at every wish, effect and state triple to emit
 * one-shot News. On start the bootstrapper sends a connectivity check. Creating a career validates
 * the form, then creates the sportsman profile, refreshes the access token, creates the career and
 * marks registration finished, in that order. Any failure becomes an error effect that is later
 * cleared or kept.
 */
package ooo.just.features.revelationcareercreate

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.Observable.just
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.registration.parseErrorToNeedCompletedRegistration
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.career.RevelationSpecialization
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.career.CreateRevelationCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.revelationcareercreate.RevelationCareerCreateFeature.Effect.*
import ooo.just.features.revelationcareercreate.RevelationCareerCreateFeature.ValidationError.*
import ooo.just.features.revelationcareercreate.RevelationCareerCreateFeature.Wish.*
import ooo.just.features.revelationcareercreate.RevelationCareerCreateFeature.Effect
import ooo.just.features.revelationcareercreate.RevelationCareerCreateFeature.News
import ooo.just.features.revelationcareercreate.RevelationCareerCreateFeature.State
import ooo.just.features.revelationcareercreate.RevelationCareerCreateFeature.Wish
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The bootstrapper emits GetInternetConnectionStatus once when the feature starts, so the
 * isConnectToInternet default of true is replaced by the real status before any user input.
 */
internal class RevelationCareerCreateFeature constructor(
    initialState: State,
    createRevelationCareer: CreateRevelationCareerUseCase,
    createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
    refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
    markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) :
    ActorReducerFeature<Wish, Effect, State, News>(
        initialState = initialState,
        newsPublisher = RevelationCareerNewsPublisher,
        bootstrapper = {
            Observable.just(Wish.GetInternetConnectionStatus)
        },
        reducer = RevelationCareerReducer,
        actor = RevelationCareerActor(
            createRevelationCareer = createRevelationCareer,
            createSportsmanProfileUseCase = createSportsmanProfileUseCase,
            refreshAccessTokenUseCase = refreshAccessTokenUseCase,
            markUserAsFinishedRegistrationUseCase = markUserAsFinishedRegistrationUseCase,
            getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
        )
    ) {

    // Holds a snapshot of form values that passed checkForm; createCareer destructures it by
    // position as nickname, specializations, server, so reordering these properties would swap the
    // arguments given to the career use case.
    @Suppress("MemberVisibilityCanBePrivate")
    data class CheckedForm(
        val nickname: String,
        val specializations: List<Pair<RevelationSpecialization, Boolean>>,
        val server: String? = null
    )

    // Each error is a singleton object, so one error type appears at most once in a single
    // validation pass, and lists can be compared by identity.
    sealed class ValidationError : Exception() {
        object MissingNickname : ValidationError()
        object NicknameTooShort : ValidationError()
        object MissingSpecialization : ValidationError()
        object ServerTooShort : ValidationError()
    }

    // Wraps every failed check from one validation pass, so the actor's error handler can tell
    // form problems apart from network or use-case failures.
    class FormError(val errors: List<ValidationError>) : Exception()

    enum class News {
        SportsmanCareerCreated, NavigatedBack
    }

    sealed class Wish {
        class ChangeNickname(val nickname: String) : Wish()
        object ChooseSpecializations : Wish()
        object HideSpecializations : Wish()
        class ChangeSpecializations(val specializations: List<Pair<RevelationSpecialization, Boolean>>) :
            Wish()

        class ChangeServer(val server: String) : Wish()
        object NavigateBack : Wish()
        object CreateCareer : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    sealed class Effect {
        class NicknameChanged(val nickname: String?) : Effect()
        object SpecializationsBecameVisible : Effect()
        object SpecializationsHidden : Effect()
        class SpecializationsChanged(val specializations: List<Pair<RevelationSpecialization, Boolean>>) :
            Effect()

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

    // The specializations default pairs each RevelationSpecialization value with false, so all
    // options are listed and unselected; selection is tracked in the Boolean, not by list
    // membership.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val nickname: String? = null,
        val specializations: List<Pair<RevelationSpecialization, Boolean>> =
            RevelationSpecialization.values().map { it to false },
        val server: String? = null,
        val isLoading: Boolean = false,
        val specializationVisible: Boolean = false,
        val factionsVisible: Boolean = false,
        val errors: List<ValidationError> = listOf(),
        val allFieldsRequiredVisible: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    class RevelationCareerActor(
        private val createRevelationCareer: CreateRevelationCareerUseCase,
        private val createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
        private val refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
        private val markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : Actor<State, Wish, Effect> {

        // Both keys are created once per actor instance and sent with every attempt, so repeating
        // CreateCareer after a failure reuses the same keys instead of generating new ones.
        private val createSportsmanProfileIdempotencyKey = UUID.randomUUID().toString()
        private val createCareerIdempotencyKey = UUID.randomUUID().toString()

        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            val react: Observable<Effect> = when (wish) {
                is ChangeNickname -> changeNickname(wish.nickname)
                ChooseSpecializations -> makeSpecializationsVisible()
                HideSpecializations -> hideSpecializations()
                is ChangeSpecializations -> changeSpecializations(wish.specializations)
                is ChangeServer -> changeServer(wish.server)
                CreateCareer -> createCareer(state)
                NavigateBack -> noEffect()
                GetInternetConnectionStatus -> getInternetConnectionStatus()
            }

            // Any failure in the wish's stream is recorded, then replaced by an immediate error
            // effect followed by a delayed one, so the stream completes normally and later wishes
            // are still processed.
            return react
                .onErrorResumeNext(Function<Throwable, Observable<Effect>> { error ->
                    FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
                    // Show the error right away, then clear it after three seconds
                    Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                        .map<Effect> {
                            // Form errors map to NoEffect after the delay, so the validation
                            // errors stay in State until the user edits a field, and each edit's
                            // reducer branch clears them. Other errors map to
                            // ClearErrorCreatingCareer, which removes the shown error.
                            if (error is FormError) NoEffect else ClearErrorCreatingCareer
                        }
                        .startWith(
                            if (error is FormError) {
                                InvalidFormWithMessage(error.errors)
                            } else {
                                // ErrorCreatingCareer also sets isLoading to false in the reducer;
                                // this is needed because a failed chain never reaches
                                // LoadingStopped.
                                ErrorCreatingCareer(error)
                            }
                        )
                })
                .observeOn(AndroidSchedulers.mainThread())
        }

        // NavigateBack changes no state, but it still needs one effect so the news publisher runs
        // and emits NavigatedBack.
        private fun noEffect(): Observable<Effect> = just(NoEffect)

        private fun changeNickname(nickname: String): Observable<Effect> =
            just(NicknameChanged(nickname))

        private fun makeSpecializationsVisible(): Observable<Effect> =
            just(SpecializationsBecameVisible)

        private fun hideSpecializations(): Observable<Effect> = just(SpecializationsHidden)

        private fun changeSpecializations(
            specializations: List<Pair<RevelationSpecialization, Boolean>>
        ): Observable<Effect> = just(SpecializationsChanged(specializations))

        private fun changeServer(server: String): Observable<Effect> = just(ServerChanged(server))

        // LoadingStarted is emitted only after validation succeeds, so an invalid form never shows
        // loading. LoadingStopped is emitted only after every step has completed, and an error at
        // any step skips the rest of the chain.
        private fun createCareer(state: State): Observable<Effect> =
            checkForm(state)
                .flatMapObservable { (nickname, specializations, server) ->
                    createSportsmanProfileUseCase(
                        state.sportsmanProfile,
                        createSportsmanProfileIdempotencyKey
                    )
                        .onErrorResumeNext { parseErrorToNeedCompletedRegistration(it) }
                        .andThen(refreshAccessTokenUseCase())
                        .flatMapCompletable {
                            // The value emitted by the token refresh is ignored;
                            // flatMapCompletable only orders career creation after the refresh
                            // succeeds.
                            createRevelationCareer(
                                nickname,
                                specializations,
                                server,
                                createCareerIdempotencyKey
                            )
                        }
                        .andThen(markUserAsFinishedRegistrationUseCase())
                        .andThen(just<Effect>(LoadingStopped))
                        .startWith(LoadingStarted)
                }

        // Validates the current State and emits a CheckedForm, or fails with a FormError listing
        // every problem found. For example, nickname "ab", no selected specialization and an empty
        // server give NicknameTooShort and MissingSpecialization. An empty server is allowed.
        private fun checkForm(state: State): Single<CheckedForm> = Single.create { source ->
            val nickname = state.nickname
            val specializations = state.specializations

            // The combined condition only decides whether validation fails; the separate checks
            // below rebuild the exact error list. A null nickname adds both MissingNickname and
            // NicknameTooShort, because its empty length of 0 is below 3.
            if (nickname.isNullOrEmpty() || nickname.length < NICKNAME_MIN_LENGTH || specializations.isEmpty() || specializations.none { it.second } || (state.server.orEmpty().length > 0 && (state.server.orEmpty().length < SERVER_MIN_LENGTH))) {
                val errors = mutableListOf<ValidationError>()

                if (nickname.isNullOrEmpty()) {
                    errors.add(MissingNickname)
                }

                if (nickname.orEmpty().length < NICKNAME_MIN_LENGTH) {
                    errors.add(NicknameTooShort)
                }

                if (specializations.none { it.second }) {
                    errors.add(MissingSpecialization)
                }

                if (state.server.orEmpty().length > 0 && (state.server.orEmpty().length < SERVER_MIN_LENGTH)) {
                    errors.add(ServerTooShort)
                }

                // Emitting is skipped once the subscriber has disposed, so a cancelled validation
                // does not deliver a result.
                if (!source.isDisposed) source.onError(FormError(errors))
            } else {
                if (!source.isDisposed) source.onSuccess(CheckedForm(nickname, specializations, state.server))
            }
        }

        // Each status the use case emits becomes an effect, and only ConnectionStatus.Connected
        // maps to true; every other status is reported as offline.
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase.invoke()
                .map { InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    // Every field edit resets errors to an empty list, so stale validation messages vanish as soon
    // as the user changes the form.
    object RevelationCareerReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                NoEffect -> state
                is NicknameChanged -> state.copy(nickname = effect.nickname, errors = listOf())
                SpecializationsBecameVisible -> state.copy(
                    specializationVisible = true
                )
                SpecializationsHidden -> state.copy(
                    specializationVisible = false
                )
                is SpecializationsChanged -> state.copy(
                    specializations = effect.specializations,
                    errors = listOf()
                )
                is ServerChanged -> state.copy(server = effect.server, errors = listOf())
                is InvalidForm -> state.copy(
                    errors = effect.errors,
                    allFieldsRequiredVisible = false
                )
                is InvalidFormWithMessage -> state.copy(
                    errors = effect.errors,
                    allFieldsRequiredVisible = true
                )
                // Loading is a single flag, so repeated CreateCareer wishes are not counted
                // separately; the first LoadingStopped clears it.
                LoadingStarted -> state.copy(isLoading = true)
                LoadingStopped -> state.copy(isLoading = false)
                is ErrorCreatingCareer -> state.copy(isLoading = false, error = effect.error)
                // Only the error field is cleared; isLoading was already reset when the error was
                // shown.
                ClearErrorCreatingCareer -> state.copy(error = null)
                is InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
    }

    // SportsmanCareerCreated is emitted only when LoadingStopped arrives for a CreateCareer wish,
    // which happens only after the whole creation chain has succeeded.
    object RevelationCareerNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                wish == CreateCareer && effect == LoadingStopped -> News.SportsmanCareerCreated
                wish == NavigateBack -> News.NavigatedBack
                else -> null
            }
    }

    // Both limits are minimum lengths in characters. The server limit applies only when a server
    // was entered, while the nickname is always required.
    private companion object {
        const val NICKNAME_MIN_LENGTH = 3
        const val SERVER_MIN_LENGTH = 3
    }

}
