/*
 * Tracks whether internet connection status monitoring is registered, as a Badoo MVICore feature
 * with no news. A Resume or Pause wish becomes a register or unregister action. The actor runs the
 * matching use case on an io thread, emits a completion effect on the Android main thread once the
 * use case finishes, and turns any failure into an ErrorOccurred effect. The reducer folds these
 * effects into State, so the flag follows the last successful register or unregister.
 */
package ooo.just.justapp.internet

import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ooo.just.domain.usecases.internet.RegisterInternetConnectionStatusUseCase
import ooo.just.domain.usecases.internet.UnregisterInternetConnectionStatusUseCase

class InternetStatusFeature(
    registerInternetConnectionStatusUseCase: RegisterInternetConnectionStatusUseCase,
    unregisterInternetConnectionStatusUseCase: UnregisterInternetConnectionStatusUseCase
) : BaseFeature<InternetStatusFeature.Wish, InternetStatusFeature.Action,
        InternetStatusFeature.Effect, InternetStatusFeature.State, Nothing>(
    initialState = State(),
    actor = InternetActor(
        registerInternetConnectionStatusUseCase = registerInternetConnectionStatusUseCase,
        unregisterInternetConnectionStatusUseCase = unregisterInternetConnectionStatusUseCase
    ),
    wishToAction = InternetWishToAction(),
    reducer = InternetReducer()
) {

    sealed class Wish {
        object Resume : Wish()
        object Pause : Wish()
    }

    sealed class Action {
        object RegisterStatus : Action()
        object UnregisterStatus : Action()
    }

    sealed class Effect {
        object RegisterCompleted : Effect()
        object UnregisterCompleted : Effect()
        /**
         * Carries the failure from either use case so the reducer can store it in State.
         */
        class ErrorOccurred(val error: Throwable) : Effect()
    }

    /**
     * The flag is true after a successful register and false after a successful unregister; error
     * keeps the latest failure and no effect ever resets it to null.
     */
    data class State(
        val isRegisterInternetConnectionStatus: Boolean = false,
        val error: Throwable? = null
    )

    /**
     * The when is exhaustive over the sealed Wish, so a new wish must be mapped here before this
     * compiles.
     */
    class InternetWishToAction : Function1<Wish, Action> {
        override fun invoke(wish: Wish): Action = when (wish) {
            Wish.Resume -> Action.RegisterStatus
            Wish.Pause -> Action.UnregisterStatus
        }
    }

    class InternetActor(
        private val registerInternetConnectionStatusUseCase: RegisterInternetConnectionStatusUseCase,
        private val unregisterInternetConnectionStatusUseCase: UnregisterInternetConnectionStatusUseCase
    ) : Function2<State, Action, Observable<out Effect>> {

        /**
         * The error, thread and delivery operators apply to whichever branch is chosen, so both
         * use cases run off the main thread and report failures the same way.
         */
        override fun invoke(state: State, action: Action): Observable<Effect> {
            return when (action) {
                Action.RegisterStatus -> {
                    registerInternetConnectionStatus()
                }
                Action.UnregisterStatus -> {
                    unregisterInternetConnectionStatus()
                }
            }
                .onErrorReturn(Effect::ErrorOccurred)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * RegisterCompleted is emitted only after the use case finishes without error; on failure,
         * onErrorReturn in invoke emits ErrorOccurred instead.
         */
        private fun registerInternetConnectionStatus(): Observable<Effect> {
            return registerInternetConnectionStatusUseCase()
                .andThen(Observable.just(Effect.RegisterCompleted))
        }

        private fun unregisterInternetConnectionStatus(): Observable<Effect> {
            return unregisterInternetConnectionStatusUseCase()
                .andThen(Observable.just(Effect.UnregisterCompleted))
        }
    }

    class InternetReducer : Function2<State, Effect, State> {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                Effect.RegisterCompleted -> {
                    state.copy(isRegisterInternetConnectionStatus = true)
                }
                Effect.UnregisterCompleted -> {
                    state.copy(isRegisterInternetConnectionStatus = false)
                }
                is Effect.ErrorOccurred -> {
                    // Only the error is recorded; the registration flag is left as it was
                    state.copy(error = effect.error)
                }
            }
        }
    }
}
