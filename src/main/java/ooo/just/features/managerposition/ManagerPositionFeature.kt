/*
 * Edits and saves a manager's position text, with a check for internet connection, as an MVICore
 * feature. On start, the bootstrapper sends a connectivity wish and then a load wish. The actor
 * turns each wish into a stream of effects that is observed on the Android main thread. The
 * reducer folds those effects into State, and the publisher turns a back wish or a successful save
 * into one-off News. The text the user types is kept only in State and is read back from there
 * when saving.
 */
package ooo.just.features.managerposition

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.errors.TextEmpty
import ooo.just.domain.usecases.UpdateManagerPositionUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.managerposition.ManagerPositionFeature.Effect
import ooo.just.features.managerposition.ManagerPositionFeature.News
import ooo.just.features.managerposition.ManagerPositionFeature.State
import ooo.just.features.managerposition.ManagerPositionFeature.Wish

/**
 * The bootstrapper, reducer and publisher are stateless singletons; only the actor is built per
 * feature, from the two use cases passed in.
 */
class ManagerPositionFeature(
    initialState: State,
    updateManager: UpdateManagerPositionUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = ManagerPositionBootstrapper,
    actor = ManagerPositionActor(updateManager, getInternetConnectionStatusUseCase),
    reducer = ManagerPositionReducer,
    newsPublisher = ManagerPositionPublisher
) {
    /**
     * Both strings start empty, so a save attempted before any ChangePosition fails the empty-text
     * check; isConnectToInternet stays true until the first connectivity effect arrives.
     */
    data class State(
        val managerId: String = "",
        val position: String = "",
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    sealed class Wish {
        object LoadPosition : Wish()
        object UpdatePosition : Wish()
        object GetInternetConnectionStatus : Wish()
        object NavigateBack : Wish()
        class ChangePosition(val position: String) : Wish()
    }

    sealed class Effect {
        object ErrorsCleared : Effect()
        object LoadingStarted : Effect()
        object PositionShown : Effect()
        object PositionUpdated : Effect()
        object NoEffect : Effect()
        class PositionChanged(val position: String) : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    sealed class News {
        object BackClicked : News()
        object PositionUpdated : News()
    }

    /**
     * The connectivity wish is emitted first; LoadPosition then reaches the actor's fallback
     * branch and yields NoEffect.
     */
    object ManagerPositionBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> = Observable.fromArray(
            Wish.GetInternetConnectionStatus,
            Wish.LoadPosition
        )
    }

    class ManagerPositionActor(
        private val updateManagerPosition: UpdateManagerPositionUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : Actor<State, Wish, Effect> {
        /**
         * ChangePosition is matched with is because it is a class, while the object wishes are
         * compared with ==; NavigateBack and LoadPosition fall through to NoEffect, and the
         * publisher still sees NavigateBack. Errors from any branch are recorded to Crashlytics by
         * the lambda and mapped to ErrorOccurred.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> =
            when {
                wish is Wish.ChangePosition -> changePosition(wish.position)

                wish == Wish.UpdatePosition -> updateManager(state)

                wish == Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()

                else -> noEffect()
            }.onError(Effect.ErrorsCleared) { error ->
                FirebaseCrashlyticsManager.recordException(error)
                Effect.ErrorOccurred(error)
            }.observeOn(AndroidSchedulers.mainThread())


        private fun changePosition(position: String): Observable<Effect> = position
            .let { Observable.just<Effect>(Effect.PositionChanged(it)) }

        /**
         * LoadingStarted is emitted before validation runs. For example, an empty position gives
         * LoadingStarted and then ErrorOccurred(TextEmpty), which also resets isLoading. A
         * non-empty position calls the use case with the state's managerId and, once it completes,
         * emits PositionUpdated.
         */
        private fun updateManager(state: State): Observable<Effect> =
            state.position.checkPosition()
                .flatMapObservable {
                    updateManagerPosition(state.managerId, state.position)
                        .andThen(Observable.just<Effect>(Effect.PositionUpdated))
                }
                .startWith(Effect.LoadingStarted)

        /**
         * Succeeds with the receiver string itself, so only a zero-length text is rejected;
         * whitespace passes.
         */
        private fun String.checkPosition(): Single<String> =
            Single.create { emitter ->
                if (this.isEmpty()) emitter.onError(TextEmpty()) else emitter.onSuccess(this)
            }

        private fun noEffect(): Observable<Effect> = Observable.just<Effect>(Effect.NoEffect)

        /**
         * Each status emitted by the use case becomes one effect, and any status other than
         * Connected maps to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase.invoke()
                .map<Effect> { connectionStatus ->
                    Effect.InternetConnectionStatus(
                        connectionStatus == ConnectionStatus.Connected
                    )
                }
    }

    /**
     * Every effect produces a copy of the state or the same state; no effect touches managerId.
     */
    object ManagerPositionReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                Effect.LoadingStarted -> state.copy(isLoading = true)
                Effect.PositionShown -> state.copy(isLoading = false)
                is Effect.PositionChanged -> state.copy(position = effect.position)
                is Effect.ErrorOccurred -> state.copy(error = effect.error, isLoading = false)
                Effect.ErrorsCleared -> state.copy(error = null)
                // Leaves the state unchanged, so isLoading set by LoadingStarted is not reset
                // here; this effect is consumed by the publisher.
                Effect.PositionUpdated -> state
                Effect.NoEffect -> state
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
    }

    object ManagerPositionPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(
            wish: Wish,
            effect: Effect,
            state: State
        ): News? =
            when {
                // The wish is checked before the effect, so NavigateBack yields BackClicked
                // whichever effect accompanies it, here always NoEffect.
                wish == Wish.NavigateBack -> News.BackClicked
                effect == Effect.PositionUpdated -> News.PositionUpdated
                else -> null
            }
    }
}
