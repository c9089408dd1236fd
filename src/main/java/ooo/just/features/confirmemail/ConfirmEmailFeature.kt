/*
 * Runs the email confirmation screen as an MVICore actor-reducer feature. At start the
 * bootstrapper sends a connectivity-status wish. The actor turns each wish into a stream of
 * effects delivered on the Android main thread. The reducer folds those effects into `State`, and
 * the news publisher turns back presses and sent confirmations into one-off `News` for the
 * bindings. Confirming runs three steps in order: a local empty check, a server availability
 * check, then the update. Each failure in that chain becomes an effect rather than an error.
 */
package ooo.just.features.confirmemail

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.errors.MissingEmail
import ooo.just.domain.usecases.CheckEmailUseCase
import ooo.just.domain.usecases.UpdateEmailUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import retrofit2.HttpException

class ConfirmEmailFeature(
    initialState: ConfirmEmailFeature.State,
    checkEmailUseCase: CheckEmailUseCase,
    updateEmailUseCase: UpdateEmailUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<ConfirmEmailFeature.Wish, ConfirmEmailFeature.Effect, ConfirmEmailFeature.State, ConfirmEmailFeature.News>(
    initialState = initialState,
    actor = ConfirmEmailFeature.ConfirmEmailActor(
        checkEmailUseCase,
        updateEmailUseCase,
        getInternetConnectionStatusUseCase
    ),
    bootstrapper = { Observable.just(ConfirmEmailFeature.Wish.GetInternetConnectionStatus) },
    reducer = ConfirmEmailFeature.ConfirmEmailReducer,
    newsPublisher = ConfirmEmailFeature.ConfirmEmailNewsPublisher
) {
    // `GetInternetConnectionStatus` comes from the bootstrapper; the other wishes come from the
    // view.
    sealed class Wish {
        class EmailChanged(val email: String) : Wish()
        object ConfirmClicked : Wish()
        object BackClicked : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    // `NoEffect` exists for wishes such as `BackClicked` that only need to produce news.
    sealed class Effect {
        object NoEffect : Effect()
        object StartedLoading : Effect()
        class EmailChanged(val email: String) : Effect()
        object EmailAvailable : Effect()
        object EmailUnavailable : Effect()
        object EmailConfirmationSent : Effect()
        object ErrorCleared : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // `isConnectToInternet` starts as true until the first status arrives. With the default empty
    // email, confirming fails at once with `MissingEmail`.
    data class State(
        val email: String = "",
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val isEmailUnavailable: Boolean = false,
        val isConnectToInternet: Boolean = true
    )

    sealed class News {
        object BackClicked : News()
        class EmailConfirmationSent(val email: String) : News()
    }

    object ConfirmEmailNewsPublisher : (Wish, Effect, State) -> News? {
        /**
         * The wish is checked first, so `BackClicked` yields news even though its effect is
         * `NoEffect`. `EmailConfirmationSent` reads the email from the state passed in; that
         * effect never changes the email.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            wish == Wish.BackClicked -> News.BackClicked
            effect == Effect.EmailConfirmationSent -> News.EmailConfirmationSent(state.email)
            else -> null
        }
    }

    object ConfirmEmailReducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            // `EmailChanged` clears `isEmailUnavailable`, so the unavailable flag only describes
            // the last address that was checked. `ErrorCleared` leaves `isLoading` alone because
            // `ErrorOccurred` has already reset it.
            Effect.NoEffect -> state
            Effect.StartedLoading -> state.copy(isLoading = true)
            is Effect.EmailChanged -> state.copy(email = effect.email, isEmailUnavailable = false)
            Effect.EmailAvailable -> state
            Effect.EmailUnavailable -> state.copy(isLoading = false, isEmailUnavailable = true)
            Effect.EmailConfirmationSent -> state.copy(isLoading = false)
            Effect.ErrorCleared -> state.copy(error = null)
            is Effect.ErrorOccurred -> state.copy(isLoading = false, error = effect.error)
            is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
        }
    }

    class ConfirmEmailActor(
        private val checkEmail: CheckEmailUseCase,
        private val updateEmail: UpdateEmailUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : (State, Wish) -> Observable<out Effect> {
        /**
         * Every effect stream is moved to the main thread before it reaches the reducer.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                Wish.ConfirmClicked -> confirmEmail(state.email)
                is Wish.EmailChanged -> changeEmail(wish.email)
                Wish.BackClicked -> Observable.just(Effect.NoEffect)
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
                .observeOn(AndroidSchedulers.mainThread())

        private fun changeEmail(email: String): Observable<Effect.EmailChanged> =
            Observable.just(Effect.EmailChanged(email))

        private fun confirmEmail(email: String): Observable<out Effect> =
            checkForm(email)
                .andThen(
                    checkEmail(email)
                        .andThen(Observable.just(Effect.EmailAvailable))
                        .onErrorResumeNext { error: Throwable ->
                            // HTTP 400 means the address cannot be used
                            if (error is HttpException && error.code() == 400) {
                                // Wrapping the 400 in the private `InvalidEmail` type lets the
                                // outer handler tell it apart from every other failure, including
                                // failures from `updateEmail`.
                                Observable.error(InvalidEmail())
                            } else {
                                Observable.error(error)
                            }
                        }
                )
                .flatMapCompletable { updateEmail(email) }
                .andThen(Observable.just<Effect>(Effect.EmailConfirmationSent))
                .startWith(Effect.StartedLoading)
                .onErrorResumeNext { error: Throwable ->
                    when (error) {
                        is InvalidEmail -> Observable.just(Effect.EmailUnavailable)
                        else -> {
                            // Any other error, `MissingEmail` included, is parsed and recorded.
                            // `ErrorOccurred` is emitted at once and `ErrorCleared` follows after
                            // `TIME_TO_SHOW_ERROR` seconds, so the error is shown only for that
                            // long.
                            val errorParse = ErrorParser.parseError(error)
                            FirebaseCrashlyticsManager.recordException(errorParse)
                            Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                                .map<Effect> { Effect.ErrorCleared }
                                .startWith(Effect.ErrorOccurred(errorParse))
                        }
                    }
                }

        /**
         * This type is used only as a marker inside `confirmEmail` and never reaches the state.
         */
        private class InvalidEmail : Exception()

        /**
         * Only an empty string fails here; a string of spaces passes on to the server check.
         */
        private fun checkForm(email: String): Completable =
            Completable.create { emitter ->
                when (email.isEmpty()) {
                    true -> if (!emitter.isDisposed) emitter.onError(MissingEmail())
                    else -> if (!emitter.isDisposed) emitter.onComplete()
                }
            }

        /**
         * Each status emitted becomes an effect, and only `ConnectionStatus.Connected` counts as
         * connected. The state keeps updating for as long as the use case keeps emitting.
         */
        private fun getInternetConnectionStatus(): Observable<Effect.InternetConnectionStatus> {
            return getInternetConnectionStatusUseCase()
                .map { status ->
                    Effect.InternetConnectionStatus(status == ConnectionStatus.Connected)
                }
        }
    }
}
