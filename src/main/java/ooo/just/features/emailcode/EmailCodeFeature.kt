/*
 * Runs the email code entry screen as an MVICore feature: the bootstrapper fires the first wishes,
 * the actor turns each wish into a stream of effects from the use cases, the reducer folds effects
 * into State, the post-processor turns some effects into follow-up wishes, and the news publisher
 * emits one-off outcomes. Wishes pass straight through as actions. A resend restarts the
 * countdown, and a four-character code triggers a check without user action. Actor errors are
 * parsed, recorded to Crashlytics and turned into ErrorOccurred effects.
 */
package ooo.just.features.emailcode

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.SendEmailCodeEntity
import ooo.just.domain.usecases.CheckEmailCodeUseCase
import ooo.just.domain.usecases.GetAccessTokenByEmailUseCase
import ooo.just.domain.usecases.SaveTokenUseCase
import ooo.just.domain.usecases.SendEmailCodeUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.emailcode.EmailCodeFeature.Effect
import ooo.just.features.emailcode.EmailCodeFeature.News
import ooo.just.features.emailcode.EmailCodeFeature.State
import ooo.just.features.emailcode.EmailCodeFeature.Wish
import ooo.just.features.phonecallcode.VerificationCodeDigit
import retrofit2.HttpException

/**
 * Because wishToAction is the identity, a wish returned by the post-processor goes back through
 * the same actor as a wish from the view.
 */
class EmailCodeFeature(
    initialState: State,
    sendEmailCode: SendEmailCodeUseCase,
    checkEmailCode: CheckEmailCodeUseCase,
    getAccessTokenByEmail: GetAccessTokenByEmailUseCase,
    saveToken: SaveTokenUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) :
    BaseFeature<Wish, Wish, Effect, State, News>(
        initialState = initialState,
        bootstrapper = SmsCodeBootstrapper,
        wishToAction = { it },
        actor = SmsCodeActor(
            checkEmailCode,
            getAccessTokenByEmail,
            saveToken,
            sendEmailCode,
            getInternetConnectionStatusUseCase,
        ),
        reducer = SmsCodeReducer,
        postProcessor = SmsCodePostProcessor,
        newsPublisher = SmsCodeNewsPublisher
    ) {

    // Emits exactly two wishes in order, so the connection check is dispatched before the first
    // countdown, which reads resendIn from the initial state.
    object SmsCodeBootstrapper : () -> Observable<Wish> {
        override operator fun invoke(): Observable<Wish> =
            Observable.fromArray(Wish.GetInternetConnectionStatus, Wish.StartTimer)
    }

    class SmsCodeActor(
        private val checkEmailCode: CheckEmailCodeUseCase,
        private val getAccessTokenByEmail: GetAccessTokenByEmailUseCase,
        private val saveToken: SaveTokenUseCase,
        private val sendEmailCode: SendEmailCodeUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) :
        Actor<State, Wish, Effect> {

        /**
         * State is read when the wish is handled, so ResendEmailCode and CheckEmailCode use the
         * email and code in State at that moment, not values carried by the wish. All effects are
         * delivered on the Android main thread.
         */
        override operator fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                is Wish.StartTimer -> startTimer(state.resendIn)
                is Wish.ResendEmailCode -> resendEmailCode(state.email)
                is Wish.ChangeCode -> smsCodeChanged(wish.code)
                is Wish.CheckEmailCode -> checkCode(state.email, state.code)
                is Wish.NavigateBack -> noEffect()
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
                .onError(Effect.ErrorCleared) { error ->
                    val e = ErrorParser.parseError(error)
                    // The parsed error, not the raw throwable, is both recorded and stored in
                    // State by the reducer.
                    FirebaseCrashlyticsManager.recordException(e)
                    Effect.ErrorOccurred(e)
                }
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * NavigateBack still needs one effect so that the news publisher runs and can emit
         * BackClicked; the reducer leaves State unchanged for NoEffect.
         */
        private fun noEffect() = Observable.just<Effect>(Effect.NoEffect)

        private fun smsCodeChanged(code: String) = Observable.just<Effect>(Effect.CodeChanged(code))

        /**
         * StartLoading is emitted first, then the code is checked, then tokens are fetched and
         * saved before UserLoggedIn. The error mapping below wraps only the token fetch and save,
         * so a failure of the code check itself goes to the error handler in invoke and becomes
         * ErrorOccurred.
         */
        private fun checkCode(email: String, code: String): Observable<Effect> {
            val checkEmailCompletable = checkEmailCode(email, code)
            val accessTokenSingle = getAccessTokenByEmail(email, code).toObservable()
            return checkEmailCompletable.andThen(
                accessTokenSingle.flatMapCompletable { (accessToken, refreshToken) ->
                    saveToken(
                        email,
                        accessToken,
                        refreshToken
                    )
                }.andThen(Observable.just<Effect>(Effect.UserLoggedIn))
                    .onErrorResumeNext { error: Throwable ->
                        // A 404 or failed authentication still counts as a confirmed code without a login
                        when {
                            // EmailConfirmed keeps the code so the news publisher can pass it on
                            // together with the email from State.
                            error is HttpException && error.code() == 404 -> Observable.just<Effect>(
                                Effect.EmailConfirmed(
                                    code
                                )
                            )

                            // Only an IOException whose message is exactly this text counts as a
                            // confirmed code; any other IOException is rethrown.
                            error is IOException && error.message == "AUTHENTICATION_FAILED" ->
                                Observable.just<Effect>(Effect.EmailConfirmed(code))
                            else -> Observable.error(error)
                        }

                    }
            )
                .startWith(Effect.StartLoading)
        }

        /**
         * The reducer stores expiresIn as the new resendIn, and the post-processor then restarts
         * the countdown from it.
         */
        private fun resendEmailCode(email: String): Observable<Effect> {
            return sendEmailCode(email)
                .toObservable()
                .map<Effect> { response: SendEmailCodeEntity -> Effect.EmailCodeResent(response.expiresIn) }
                .startWith(Effect.StartLoading)
        }

        /**
         * takeUntil emits the tick that matches before it completes. For max 3 the ticks 0 to 3
         * emit 3, 2, 1 and 0, one per second, the first after one second. For max 0 it emits a
         * single 0.
         */
        private fun startTimer(max: Int): Observable<Effect> {
            return Observable.interval(1, TimeUnit.SECONDS)
                .takeUntil { tick: Long -> tick.toInt() == max }
                .map { Effect.UpdateResendTimer(max - it.toInt()) }
        }

        /**
         * Connected maps to true, and any other status maps to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase()
                .map { status: ConnectionStatus -> Effect.InternetConnectionStatus(status == ConnectionStatus.Connected) }
        }
    }

    // isLoading is cleared by EmailCodeResent, ErrorOccurred, EmailConfirmed and UserLoggedIn.
    // CodeChanged stores the code as given, with no check on its length.
    object SmsCodeReducer : (State, Effect) -> State {
        override operator fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.NoEffect -> state
                is Effect.StartLoading -> state.copy(isLoading = true)
                is Effect.EmailCodeResent -> state.copy(
                    isLoading = false,
                    resendIn = effect.resendIn
                )
                is Effect.ErrorOccurred -> state.copy(isLoading = false, error = effect.error)
                is Effect.ErrorCleared -> state.copy(error = null)
                is Effect.CodeChanged -> state.copy(code = effect.code)
                is Effect.UpdateResendTimer -> state.copy(resendIn = effect.resendIn)
                is Effect.EmailConfirmed -> state.copy(isLoading = false)
                is Effect.UserLoggedIn -> state.copy(isLoading = false)
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
    }

    // State here is the state after the reducer has applied the effect. Changing the code from
    // "123" to "1234" yields CheckEmailCode, while a five-character code yields nothing.
    object SmsCodePostProcessor : (Wish, Effect, State) -> Wish? {
        override operator fun invoke(wish: Wish, effect: Effect, state: State): Wish? =
            when {
                // By now resendIn holds the new expiry, so StartTimer counts down from it.
                effect is Effect.EmailCodeResent -> Wish.StartTimer
                // A complete four-digit code is checked right away
                effect is Effect.CodeChanged && state.code.length == 4 -> Wish.CheckEmailCode
                else -> null
            }
    }

    // Effects are tested before the wish. NavigateBack only produces NoEffect, so BackClicked is
    // reached.
    object SmsCodeNewsPublisher : (Wish, Effect, State) -> News? {
        override operator fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                effect is Effect.EmailConfirmed -> News.EmailCodeConfirmedForAnonymous(
                    state.email,
                    effect.code
                )
                effect is Effect.UserLoggedIn -> News.EmailCodeConfirmedForRegisteredUser
                wish is Wish.NavigateBack -> News.BackClicked
                else -> null
            }
    }

    // ChangeCode carries the whole code string, not a single digit.
    sealed class Wish {
        class ChangeCode(val code: String) : Wish()
        object NavigateBack : Wish()
        object CheckEmailCode : Wish()
        object ResendEmailCode : Wish()
        object StartTimer : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    sealed class Effect {
        class CodeChanged(val code: String) : Effect()
        class EmailCodeResent(val resendIn: Int) : Effect()
        class EmailConfirmed(val code: String) : Effect()
        object UserLoggedIn : Effect()
        object ErrorCleared : Effect()
        object StartLoading : Effect()
        class UpdateResendTimer(val resendIn: Int) : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object NoEffect : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // The derived properties below are recomputed on each read from code and resendIn.
    data class State(
        val email: String,
        val resendIn: Int = 0,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val code: String = "",
        val isConnectToInternet: Boolean = true,
    ) {

        /**
         * Each digit getter indexes code by the enum ordinal and falls back to "" for a missing
         * position. For code "12", thirdDigit and forthDigit are "".
         */
        val firstDigit: String
            get() = code.getOrNull(VerificationCodeDigit.First.ordinal)?.toString() ?: ""

        val secondDigit: String
            get() = code.getOrNull(VerificationCodeDigit.Second.ordinal)?.toString() ?: ""

        val thirdDigit: String
            get() = code.getOrNull(VerificationCodeDigit.Third.ordinal)?.toString() ?: ""

        val forthDigit: String
            get() = code.getOrNull(VerificationCodeDigit.Forth.ordinal)?.toString() ?: ""

        /**
         * A countdown that reaches 0 hides the timer and, through sendButtonVisible, shows the
         * send button.
         */
        val timerVisible: Boolean
            get() = resendIn > 0

        val sendButtonVisible: Boolean
            get() = !timerVisible

    }

    // News carries one-off results that are not kept in State. The anonymous case carries the
    // email from State and the code from EmailConfirmed.
    sealed class News {
        class EmailCodeConfirmedForAnonymous(val email: String, val code: String) : News()
        object EmailCodeConfirmedForRegisteredUser : News()
        object BackClicked : News()
    }
}
