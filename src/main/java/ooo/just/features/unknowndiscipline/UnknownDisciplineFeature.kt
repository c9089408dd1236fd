/*
 * Runs the state machine behind a screen for entering an unrecognised discipline name and
 * submitting it for creation. At start the bootstrapper sends a connection-status wish; later
 * wishes come from the view. The Actor turns each wish into a stream of effects, and the Reducer
 * folds each effect into State. NewsPublisher inspects the wish, the effect and the new state to
 * emit one-off news for navigation. A submission reads the name and type from the current State,
 * so the name must have arrived through ChangeDisciplineName beforehand.
 */
package ooo.just.features.unknowndiscipline

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Experience
import ooo.just.domain.common.Role
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.errors.TextTooShort
import ooo.just.domain.usecases.SupportDisciplineUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase

class UnknownDisciplineFeature(
    initialState: State,
    supportDiscipline: SupportDisciplineUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<
        UnknownDisciplineFeature.Wish,
        UnknownDisciplineFeature.Effect,
        UnknownDisciplineFeature.State,
        UnknownDisciplineFeature.News>(
    initialState = initialState,
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    actor = Actor(supportDiscipline = supportDiscipline, getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase),
    reducer = Reducer,
    newsPublisher = NewsPublisher
) {

    class Actor(
        private val supportDiscipline: SupportDisciplineUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : (State, Wish) -> Observable<out Effect> {

        /**
         * Every effect stream is moved to the Android main thread, so the Reducer and news
         * publishing run there whichever thread the use cases emit on.
         */
        override fun invoke(
            state: State,
            wish: Wish
        ): Observable<Effect> = when (wish) {
            is Wish.NavigateBack -> noEffect()

            is Wish.ChangeDisciplineName -> changeDisciplineName(wish.disciplineName)

            is Wish.SupportDiscipline -> wantToSupportDiscipline(
                disciplineName = state.disciplineName,
                disciplineType = state.disciplineType
            )

            // Dispatched once by the bootstrapper when the feature starts.
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()

        }.observeOn(AndroidSchedulers.mainThread())

        private fun changeDisciplineName(
            yourPosition: String
        ): Observable<Effect> {
            return Observable.just(Effect.DisciplineNameChanged(yourPosition))
        }

        /**
         * Emits LoadingStarted first, then DisciplineCreated if the name passes the length check
         * and the use case succeeds. A name such as "a" (length 1, below 2) fails with
         * TextTooShort before the use case is called. That failure, like a use-case failure, goes
         * through the error lambda, which records it to Crashlytics and maps it to ErrorOccurred;
         * the Reducer then clears isLoading and stores the error.
         */
        private fun wantToSupportDiscipline(
            disciplineName: String,
            disciplineType: DisciplineType
        ): Observable<Effect> = checkDiscipline(discipline = disciplineName)
            .flatMapObservable { discipline ->
                supportDiscipline.invoke(discipline, disciplineType)
                    .map { Effect.DisciplineCreated(it) as Effect }
                    .toObservable()
            }
            .startWith(Effect.LoadingStarted)
            .onError(Effect.ClearError) { error ->
                FirebaseCrashlyticsManager.recordException(error)

                Effect.ErrorOccurred(error)
            }

        /**
         * Checks the length against MIN_DISCIPLINE_LENGTH; the isDisposed guards skip emitting
         * once the subscriber has gone.
         */
        private fun checkDiscipline(discipline: String): Single<String> = Single.create { emitter ->
            if (discipline.length < UnknownDisciplineFeature.MIN_DISCIPLINE_LENGTH) {
                if (!emitter.isDisposed) emitter.onError(TextTooShort())
            } else {
                if (!emitter.isDisposed) emitter.onSuccess(discipline)
            }
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        private fun getInternetConnectionStatus(): Observable<Effect> {
            // Each emitted status is mapped separately: true only for Connected, and any other
            // ConnectionStatus counts as offline.
            return getInternetConnectionStatusUseCase.invoke()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) as Effect }
        }

    }

    object NewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            // Checked on the wish rather than the effect, since NavigateBack only yields NoEffect,
            // which says nothing about navigation.
            wish is Wish.NavigateBack -> News.BackClicked
            // Role and experience are read from State rather than the effect, so the news carries
            // the values the feature was started with.
            effect is Effect.DisciplineCreated -> News.DisciplineCreated(effect.discipline, state.role, state.experience)
            else -> null
        }
    }

    object Reducer : (State, Effect) -> State {
        /**
         * DisciplineCreated only ends loading and leaves the name and any stored error as they
         * were; NoEffect returns the same state.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.DisciplineNameChanged -> state.copy(disciplineName = effect.disciplineName)
            is Effect.ErrorOccurred -> state.copy(isLoading = false, customError = effect.error)
            is Effect.DisciplineCreated -> state.copy(isLoading = false)
            is Effect.LoadingStarted -> state.copy(isLoading = true)
            is Effect.ClearError -> state.copy(customError = null)
            is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            is Effect.NoEffect -> state
        }
    }

    // The Reducer never changes role or experience; they only pass through to DisciplineCreated
    // news.
    data class State(
        val disciplineName: String,
        val disciplineType: DisciplineType,
        val role: Role,
        val experience: Experience?,
        val isLoading: Boolean = false,
        val customError: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    sealed class Wish {
        object NavigateBack : Wish()

        object SupportDiscipline : Wish()

        object GetInternetConnectionStatus : Wish()

        class ChangeDisciplineName(val disciplineName: String) : Wish()

    }

    sealed class Effect {
        class DisciplineNameChanged(val disciplineName: String) : Effect()

        object NoEffect : Effect()

        object LoadingStarted : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()

        object ClearError : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()

        class DisciplineCreated(val discipline: JustDisciplineEntity) : Effect()

    }

    sealed class News {
        object BackClicked : News()

        class DisciplineCreated(val discipline: JustDisciplineEntity, val role: Role, val experience: Experience?) : News()
    }

    private companion object {

        /**
         * Names shorter than this many characters are rejected, so a two-character name is the
         * shortest that passes.
         */
        const val MIN_DISCIPLINE_LENGTH = 2
    }
}
