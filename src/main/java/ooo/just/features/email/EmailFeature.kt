/*
 * Runs the email entry step as an MVICore feature. Each wish goes to the actor, which turns it
 * into a stream of effects. The reducer folds those effects into State, and the news publisher
 * turns some wish and effect pairs into one-off News. The bootstrapper dispatches
 * GetInternetConnectionStatus at start, so connection tracking begins before any user input.
 * Sending a code first validates the email stored in State locally, then calls the use case, with
 * loading and error flags driven by the effects.
 */
package ooo.just.features.email

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.usecases.SendEmailCodeUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import retrofit2.HttpException

class EmailFeature(
    sendEmailCode: SendEmailCodeUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : ActorReducerFeature<EmailFeature.Wish, EmailFeature.Effect, EmailFeature.State, EmailFeature.News>(
    initialState = State(),
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    actor = ConfirmEmailActor(
        sendEmailCode = sendEmailCode,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase,
    ),
    reducer = ConfirmEmailReducer,
    newsPublisher = ConfirmEmailNewsPublisher,
) {
    class ConfirmEmailActor(
        private val sendEmailCode: SendEmailCodeUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : Actor<State, Wish, Effect> {

        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            // Every branch shares the error mapping and the main-thread delivery below, so reducer
            // updates from network results happen on the Android main thread.
            return when (wish) {
                is Wish.ChangeEmail -> changeEmail(wish.email)
                is Wish.SendCodeClicked -> sendCode(state.email)
                is Wish.NavigateBack -> noEffect()
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
                .onError(Effect.ErrorCleared) { error ->
                    val parsedError = ErrorParser.parseError(error)
                    // The parsed error is recorded for crash reporting and then reaches the
                    // reducer as ErrorOccurred, which clears isLoading and stores the error for
                    // the view.
                    FirebaseCrashlyticsManager.recordException(parsedError)
                    Effect.ErrorOccurred(parsedError)
                }
                .observeOn(AndroidSchedulers.mainThread())
        }

        private fun changeEmail(email: String): Observable<Effect> {
            return Observable.just(Effect.EmailChanged(email))
        }

        /**
         * LoadingStarted is emitted before validation or the request, so isLoading turns true at
         * once. On success, the response's expiresIn is paired with the submitted email, which
         * clears loading and triggers EmailCodeSent news.
         */
        private fun sendCode(email: String): Observable<Effect> {
            return checkForm(email)
                .andThen(sendEmailCode.invoke(email))
                .toObservable()
                .map<Effect> { data -> Effect.EmailCodeSent(email, data.expiresIn) }
                .startWith(Effect.LoadingStarted)
                .onErrorResumeNext(Function { error: Throwable ->
                    // HTTP 409 is handled as a sent code with a 90 second expiry
                    if (error is HttpException && error.code() == 409) {
                        // This follows the success path. The reducer clears isLoading, and the
                        // news publisher emits EmailCodeSent with expiresIn 90, which the bindings
                        // turn into a CodeSent navigation event.
                        Observable.just<Effect>(Effect.EmailCodeSent(email, 90))
                    } else {
                        // Any other failure, including MissingEmail or InvalidEmail from
                        // checkForm, is passed on to the error mapping in invoke.
                        Observable.error<Effect>(error)
                    }
                })
        }

        private fun checkForm(
            email: String,
        ): Completable {
            // An empty string fails with MissingEmail before the pattern is tried. A non-matching
            // string fails with InvalidEmail, and only a match completes, which lets andThen start
            // the request.
            return Completable.create { emitter ->
                when {
                    email.isEmpty() -> {
                        // A terminal signal is skipped when the subscriber has already disposed.
                        if (emitter.isDisposed.not()) {
                            emitter.onError(ValidationError.MissingEmail)
                        }
                    }

                    !email.matches(EMAIL_PATTERN.toRegex()) -> {
                        if (emitter.isDisposed.not()) {
                            emitter.onError(ValidationError.InvalidEmail)
                        }
                    }

                    else -> {
                        if (emitter.isDisposed.not()) {
                            emitter.onComplete()
                        }
                    }
                }
            }
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        private fun getInternetConnectionStatus(): Observable<Effect> {
            // Each emitted status becomes an effect, where only Connected maps to true and any
            // other status maps to false.
            return getInternetConnectionStatusUseCase.invoke()
                .map { status ->
                    Effect.InternetConnectionStatus(status == ConnectionStatus.Connected)
                }
        }
    }

    object ConfirmEmailReducer : Reducer<State, Effect> {

        override fun invoke(state: State, effect: Effect): State {
            // EmailCodeSent only stops loading and keeps the email. ErrorCleared and ErrorOccurred
            // are the only effects that change error.
            return when (effect) {
                is Effect.NoEffect -> state

                is Effect.LoadingStarted -> state.copy(isLoading = true)

                is Effect.EmailChanged -> state.copy(email = effect.email)

                is Effect.EmailCodeSent -> state.copy(isLoading = false)

                is Effect.ErrorCleared -> state.copy(error = null)
                is Effect.ErrorOccurred -> state.copy(isLoading = false, error = effect.error)

                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
        }
    }

    object ConfirmEmailNewsPublisher : NewsPublisher<Wish, Effect, State, News> {

        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            // The wish is checked before the effect. NavigateBack yields only NoEffect, so the
            // wish itself has to produce BackClicked, and for SendCodeClicked only the
            // EmailCodeSent effect yields news, not LoadingStarted.
            return when {
                wish is Wish.NavigateBack -> News.BackClicked
                effect is Effect.EmailCodeSent -> News.EmailCodeSent(effect.email, effect.expiresIn)
                else -> null
            }
        }
    }

    sealed class Wish {

        class ChangeEmail(val email: String) : Wish()

        object SendCodeClicked : Wish()

        object NavigateBack : Wish()

        object GetInternetConnectionStatus : Wish()
    }

    sealed class Effect {

        object NoEffect : Effect()

        object LoadingStarted : Effect()

        class EmailChanged(val email: String) : Effect()

        class EmailCodeSent(
            val email: String,
            val expiresIn: Int,
        ) : Effect()

        object ErrorCleared : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // isConnectToInternet starts true, so no connection loss is shown before the bootstrapped
    // status arrives.
    data class State(
        val isLoading: Boolean = false,

        val email: String = "",

        val error: Throwable? = null,

        val isConnectToInternet: Boolean = true,
    )

    sealed class News {

        object BackClicked : News()

        class EmailCodeSent(
            val email: String,
            val expiresIn: Int,
        ) : News()
    }

    private companion object {

        /**
         * This is only read by checkForm, where it is compiled into a Regex on each validation.
         */
        @Deprecated("Use EmailPattern from Compose")
        const val EMAIL_PATTERN = "^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+[.][a-zA-Z0-9-.]+$"
    }
}
