/*
 * Runs a verification screen in which a four-digit code comes with an incoming phone call, built
 * on the MVICore feature pipeline. At start it checks connectivity and begins a countdown. Typed
 * input is stored, and when it reaches four characters verification starts by itself. Verification
 * either logs in an existing user by fetching and saving a token, or reports a confirmed phone for
 * an anonymous user. Both outcomes leave the feature as News. Effects pass through the reducer
 * first, so the post-processor and news publisher see the updated state.
 */
package ooo.just.features.phonecallcode

import com.badoo.mvicore.feature.BaseFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.IOException
import java.util.concurrent.TimeUnit

import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.usecases.CallToPhoneUseCase
import ooo.just.domain.usecases.CheckSmsCodeUseCase
import ooo.just.domain.usecases.GetAccessTokenByPhoneUseCase
import ooo.just.domain.usecases.SaveTokenUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.phonecallcode.PhoneCallCodeFeature.Effect
import ooo.just.features.phonecallcode.PhoneCallCodeFeature.Effect.*
import ooo.just.features.phonecallcode.PhoneCallCodeFeature.News
import ooo.just.features.phonecallcode.PhoneCallCodeFeature.PhoneCallCodeActor
import ooo.just.features.phonecallcode.PhoneCallCodeFeature.PhoneCallCodeBootstrapper
import ooo.just.features.phonecallcode.PhoneCallCodeFeature.PhoneCallCodeNewsPublisher
import ooo.just.features.phonecallcode.PhoneCallCodeFeature.PhoneCallCodePostProcessor
import ooo.just.features.phonecallcode.PhoneCallCodeFeature.PhoneCallCodeReducer
import ooo.just.features.phonecallcode.PhoneCallCodeFeature.State
import ooo.just.features.phonecallcode.PhoneCallCodeFeature.Wish

import retrofit2.HttpException

/**
 * Wishes double as actions through the identity wishToAction, which is why the bootstrapper and
 * the post-processor can feed Wish values straight back into the actor.
 */
class PhoneCallCodeFeature(initialState: State,
                           callToPhoneUseCase: CallToPhoneUseCase,
                           checkSmsCode: CheckSmsCodeUseCase,
                           getAccessTokenByPhone: GetAccessTokenByPhoneUseCase,
                           saveToken: SaveTokenUseCase,
                           getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = PhoneCallCodeBootstrapper,
    wishToAction = { it },
    actor = PhoneCallCodeActor(checkSmsCode = checkSmsCode,
                               getAccessTokenByPhone = getAccessTokenByPhone,
                               saveToken = saveToken,
                               callToPhoneUseCase = callToPhoneUseCase,
                               getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase),
    reducer = PhoneCallCodeReducer,
    postProcessor = PhoneCallCodePostProcessor,
    newsPublisher = PhoneCallCodeNewsPublisher
) {
    // resendIn holds the remaining countdown seconds, and code holds the raw typed input from
    // which the per-digit properties are derived.
    data class State(val phone: String,
                     val resendIn: Int = 0,
                     val callFrom: String,
                     val isLoading: Boolean = false,
                     val customError: Throwable? = null,
                     val code: String = "",
                     val isConnectToInternet: Boolean = true) {

        /**
         * Takes the character at the enum constant's ordinal, or an empty string while code is
         * shorter than that. An empty code therefore gives empty strings for all four digits.
         */
        val firstDigit get() = code.getOrNull(VerificationCodeDigit.First.ordinal)?.toString() ?: ""

        val secondDigit get() = code.getOrNull(VerificationCodeDigit.Second.ordinal)?.toString() ?: ""

        val thirdDigit get() = code.getOrNull(VerificationCodeDigit.Third.ordinal)?.toString() ?: ""

        val forthDigit get() = code.getOrNull(VerificationCodeDigit.Forth.ordinal)?.toString() ?: ""

        /**
         * The countdown shows while seconds remain. Once it reaches 0, sendButtonVisible turns
         * true and the resend button appears.
         */
        val timerVisible get() = resendIn > 0

        val sendButtonVisible get() = !timerVisible
    }

    // StartSmsTimer and CheckSmsCode are also issued by the bootstrapper and the post-processor,
    // not only by the view.
    sealed class Wish {
        object GetInternetConnectionStatus : Wish()
        object StartSmsTimer : Wish()
        object ResendSmsClicked : Wish()
        class SmsCodeChanged(val code: String) : Wish()
        object CheckSmsCode : Wish()
        object BackClicked : Wish()
    }

    sealed class Effect {
        class IncomingCall(val callFrom: String, val resendIn: Int) : Effect()
        class UpdateResendTimer(val resendIn: Int) : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        class PhoneConfirmed(val smsCode: String) : Effect()
        class SmsCodeChanged(val code: String) : Effect()
        object StartLoading : Effect()
        object ErrorCleared : Effect()
        object UserLoggedIn : Effect()
        object NoEffect : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    sealed class News {
        class SmsCodeConfirmedForAnonymous(val phone: String, val smsCode: String) : News()
        object SmsCodeConfirmedForRegisteredUser : News()
        object BackClicked : News()
    }

    // Emits the connectivity check first, then starts the countdown from the initial state's
    // resendIn.
    object PhoneCallCodeBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> = Observable.just(Wish.GetInternetConnectionStatus, Wish.StartSmsTimer)
    }

    class PhoneCallCodeActor(private val checkSmsCode: CheckSmsCodeUseCase,
                             private val getAccessTokenByPhone: GetAccessTokenByPhoneUseCase,
                             private val saveToken: SaveTokenUseCase,
                             private val callToPhoneUseCase: CallToPhoneUseCase,
                             private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : (State, Wish) -> Observable<out Effect> {
        /**
         * The combined stream is observed on the Android main thread, because Observable.interval
         * otherwise emits on RxJava's computation scheduler.
         */
        override fun invoke(state: State, wish: Wish) =
            when (wish) {
                // Starts from resendIn as it is when the wish is processed. After a new call, that
                // is the value the reducer just stored from IncomingCall.
                Wish.StartSmsTimer -> startTimer(state.resendIn)
                Wish.ResendSmsClicked -> resendSmsClicked(state)
                is Wish.SmsCodeChanged -> smsCodeChanged(wish.code)
                // Checks whatever the reducer last stored from SmsCodeChanged, not the code
                // carried by the wish.
                Wish.CheckSmsCode -> checkCode(state.phone, state.code)
                // Back changes no state, but the NoEffect still lets the news publisher see the
                // BackClicked wish.
                Wish.BackClicked -> noEffect()
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
                .onError(ErrorCleared) { Effect.ErrorOccurred(ErrorParser.parseError(it).apply {
                    FirebaseCrashlyticsManager.recordException(this)
                }) }
                .observeOn(AndroidSchedulers.mainThread())

        /**
         * Only ConnectionStatus.Connected counts as online; any other status sets
         * isConnectToInternet to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * Passes the input through unchanged; the length check happens in the post-processor.
         */
        private fun smsCodeChanged(code: String): Observable<Effect> = Observable.just(Effect.SmsCodeChanged(code))

        /**
         * Emits StartLoading, then verifies the code. Only after that completes does it fetch a
         * token pair, save it with the phone and emit UserLoggedIn. If the token or save step
         * fails with a 404 response, or with an IOException whose message is
         * AUTHENTICATION_FAILED, the code was valid but there is no account, so PhoneConfirmed is
         * emitted instead. Other errors propagate. A failed code check sits outside that handler
         * and becomes ErrorOccurred in invoke.
         */
        private fun checkCode(phone: String, smsCode: String): Observable<Effect> =
            checkSmsCode(phone, smsCode)
                .andThen(getAccessTokenByPhone(phone, smsCode)
                             .toObservable()
                             .flatMapCompletable { saveToken(phone, it.first, it.second) }
                             .andThen(Observable.just<Effect>(UserLoggedIn))
                             .onErrorResumeNext { error: Throwable ->
                                 // Valid code without a registered account: continue as anonymous
                                 if ((error is HttpException && error.code() == 404) ||
                                     (error is IOException && error.message == "AUTHENTICATION_FAILED")) Observable.just<Effect>(PhoneConfirmed(smsCode))
                                 else Observable.error<Effect>(error)
                             })
                .startWith(StartLoading)

        /**
         * Requests a new call. The reply's callFrom and expiresIn become IncomingCall, and
         * expiresIn sets the next countdown length.
         */
        private fun resendSmsClicked(state: State): Observable<Effect> =
            callToPhoneUseCase(state.phone)
                .toObservable()
                .map<Effect> { IncomingCall(it.callFrom, it.expiresIn) }
                .startWith(StartLoading)

        /**
         * Ticks 0, 1, 2 and so on each second, and maps tick t to max minus t. takeUntil still
         * emits the tick equal to max, then completes. For max 3 the updates are 3, 2, 1, 0, so
         * the first update repeats the start value. For max 0 a single update of 0 is emitted.
         */
        private fun startTimer(max: Int): Observable<Effect> =
            Observable.interval(1, TimeUnit.SECONDS)
                .takeUntil { tick: Long -> tick.toInt() == max }
                .map { UpdateResendTimer(max - it.toInt()) }
    }

    // Every effect that ends a request (IncomingCall, ErrorOccurred, PhoneConfirmed, UserLoggedIn)
    // clears the isLoading flag that StartLoading sets.
    object PhoneCallCodeReducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is IncomingCall -> state.copy(isLoading = false,
                                              resendIn = effect.resendIn,
                                              callFrom = effect.callFrom)
                is UpdateResendTimer -> state.copy(resendIn = effect.resendIn)
                is ErrorOccurred     -> state.copy(customError = effect.error, isLoading = false)
                // Removes the shown error; the actor passes ErrorCleared to onError.
                ErrorCleared         -> state.copy(customError = null)
                is PhoneConfirmed    -> state.copy(isLoading = false)
                StartLoading         -> state.copy(isLoading = true)
                is SmsCodeChanged    -> state.copy(code = effect.code)
                NoEffect             -> state
                UserLoggedIn         -> state.copy(isLoading = false)
                is InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
    }

    // Runs after the reducer, so state already holds the effect's result.
    object PhoneCallCodePostProcessor : (Wish, Effect, State) -> Wish? {
        override fun invoke(wish: Wish, effect: Effect, state: State) =
            when {
                // A fresh call restarts the countdown from the resendIn just stored.
                effect is IncomingCall -> Wish.StartSmsTimer
                // Submits automatically when the stored code is exactly four characters. For
                // example, "123" does nothing, "1234" triggers CheckSmsCode, and longer input does
                // not.
                effect is SmsCodeChanged &&
                state.code.length == 4 -> Wish.CheckSmsCode
                else -> null
            }
    }

    // The effect checks come first, but BackClicked only yields NoEffect, so the branches never
    // compete.
    object PhoneCallCodeNewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State) =
            when {
                // Carries state.phone together with the verified code, so the host receives both
                // for an anonymous user.
                effect is PhoneConfirmed -> News.SmsCodeConfirmedForAnonymous(state.phone, effect.smsCode)
                effect is UserLoggedIn -> News.SmsCodeConfirmedForRegisteredUser
                wish is Wish.BackClicked -> News.BackClicked
                else -> null
            }
    }
}
