/*
 * Drives the screen that confirms a new phone number with an SMS code, built as an MVICore
 * feature. At start the bootstrapper emits wishes, which pass unchanged to the actor. The actor
 * turns each wish into a stream of effects using the use cases. The reducer folds those effects
 * into State. The post-processor reads the updated state and feeds wishes back in, so a
 * four-character code triggers a check and a resent call restarts the countdown. The news
 * publisher reports a completed phone change or a back press to the outside.
 */
package ooo.just.features.confirmnewphone

import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.usecases.CallToPhoneUseCase
import ooo.just.domain.usecases.ChangePhoneUseCase
import ooo.just.domain.usecases.CheckSmsCodeUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.confirmnewphone.ConfirmNewPhoneFeature.Effect
import ooo.just.features.confirmnewphone.ConfirmNewPhoneFeature.News
import ooo.just.features.confirmnewphone.ConfirmNewPhoneFeature.State
import ooo.just.features.confirmnewphone.ConfirmNewPhoneFeature.Wish

/**
 * wishToAction is the identity, so actions and wishes share one type. The actor therefore receives
 * exactly the wishes the UI or bootstrapper sent.
 */
class ConfirmNewPhoneFeature(initialState: State, callToPhoneUseCase: CallToPhoneUseCase, checkSmsCode: CheckSmsCodeUseCase, changePhone: ChangePhoneUseCase, getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = ConfirmNewPhoneBootstrapper,
    wishToAction = { it },
    actor = ConfirmNewPhoneActor(checkSmsCode, changePhone, callToPhoneUseCase, getInternetConnectionStatusUseCase),
    reducer = ConfirmNewPhoneReducer,
    postProcessor = ConfirmNewPhonePostProcessor,
    newsPublisher = ConfirmNewPhoneNewsPublisher
) {

    // callFrom has no default, so every initial state must supply it. resendIn is the number of
    // seconds the countdown shows and is overwritten on each timer tick.
    data class State(
        val phone: String = "",
        val resendIn: Int = 0,
        val callFrom: String,
        val isLoading: Boolean = false,
        val customError: Throwable? = null,
        val code: String = "",
        val isConnectToInternet: Boolean = true,
    )

    sealed class Wish {
        class UpdatePhoneAndResendIn(val phone: String, val resendIn: Int) : Wish()
        object StartSmsTimer : Wish()
        object BackClicked : Wish()
        object CheckSmsCode : Wish()
        object ResendSmsClicked : Wish()
        class SmsCodeChanged(val code: String) : Wish()
        object GetInternetConnectionStatus : Wish()
    }


    sealed class Effect {
        class UpdateResendTimer(val resendIn: Int) : Effect()
        class MakeCallResent(val callFrom: String, val resendIn: Int) : Effect()
        class PhoneAndResendInUpdated(val phone: String, val resendIn: Int) : Effect()
        class SmsCodeChanged(val code: String) : Effect()
        class PhoneChanged(val phone: String) : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        object StartLoading : Effect()
        object NoEffect : Effect()
        object ErrorCleared : Effect()
    }

    sealed class News {
        class PhoneChanged(val phone: String) : News()
        object BackClicked : News()
    }


    // Emits the connection check first and then the countdown. The countdown starts from the
    // initial state's resendIn, so with the default of 0 it emits a single 0 after one second.
    object ConfirmNewPhoneBootstrapper : () -> Observable<Wish> {

        override fun invoke() = Observable.fromArray(
            Wish.GetInternetConnectionStatus,
            Wish.StartSmsTimer
        )
    }


    object ConfirmNewPhoneReducer : (State, Effect) -> State {

        override fun invoke(
            state: State,
            effect: Effect
        ): State =
            when (effect) {
                // BackClicked produces NoEffect, so state is left as is while the news publisher
                // still sees the wish.
                Effect.NoEffect -> state

                is Effect.UpdateResendTimer -> state.copy(resendIn = effect.resendIn)

                is Effect.MakeCallResent -> state.copy(
                    resendIn = effect.resendIn,
                    isLoading = false,
                    callFrom = effect.callFrom
                )
                is Effect.PhoneAndResendInUpdated -> state.copy(
                    phone = effect.phone,
                    resendIn = effect.resendIn
                )
                is Effect.SmsCodeChanged -> state.copy(code = effect.code)
                is Effect.PhoneChanged -> state.copy(isLoading = false)
                is Effect.ErrorOccurred -> state.copy(
                    customError = effect.error,
                    isLoading = false
                )
                Effect.ErrorCleared -> state.copy(customError = null)
                Effect.StartLoading -> state.copy(isLoading = true)
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
    }


    // Runs after the reducer, so state.code already holds the new code. For example, typing "123"
    // yields null, while "1234" yields CheckSmsCode. A fifth character gives no check because the
    // length must be exactly 4.
    object ConfirmNewPhonePostProcessor : (Wish, Effect, State) -> Wish? {

        override fun invoke(wish: Wish, effect: Effect, state: State): Wish? =
            when (effect) {
                is Effect.SmsCodeChanged -> state.code
                    .takeIf { it.length == 4 }
                    ?.let { Wish.CheckSmsCode }

                is Effect.MakeCallResent -> Wish.StartSmsTimer

                else -> null
            }
    }


    object ConfirmNewPhoneNewsPublisher : (Wish, Effect, State) -> News? {

        /**
         * The effect is tested before the wish, so a PhoneChanged effect is reported even if
         * another branch could also match.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                effect is Effect.PhoneChanged -> News.PhoneChanged(effect.phone)
                wish is Wish.BackClicked -> News.BackClicked
                else -> null
            }
    }


    class ConfirmNewPhoneActor(
        private val checkSmsCode: CheckSmsCodeUseCase,
        private val changePhone: ChangePhoneUseCase,
        private val callToPhoneUseCase: CallToPhoneUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : (State, Wish) -> Observable<out Effect> {

        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            val effect = when (wish) {
                is Wish.UpdatePhoneAndResendIn -> updatePhoneAndResendIn(wish.phone, wish.resendIn)
                Wish.StartSmsTimer -> startTimer(state.resendIn)
                is Wish.SmsCodeChanged -> smsCodeChanged(wish.code)
                Wish.CheckSmsCode -> checkCode(state.phone, state.code)
                is Wish.BackClicked -> noEffect()
                is Wish.ResendSmsClicked -> resendSmsClicked(state)
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
            // Failures from any branch go to onError together with ErrorCleared. The mapper parses
            // the throwable, records it in Crashlytics and turns it into ErrorOccurred, which the
            // reducer stores while clearing isLoading. Resulting effects are delivered on the
            // Android main thread.
            return effect
                .onError(Effect.ErrorCleared) {
                    val error = ErrorParser.parseError(it)
                    FirebaseCrashlyticsManager.recordException(error)
                    Effect.ErrorOccurred(error)
                }
                .observeOn(AndroidSchedulers.mainThread())
        }

        private fun updatePhoneAndResendIn(
            phone: String,
            resendIn: Int
        ): Observable<Effect> {
            return Observable.just(Effect.PhoneAndResendInUpdated(phone, resendIn))
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        private fun smsCodeChanged(code: String): Observable<Effect> {
            return Observable.just(Effect.SmsCodeChanged(code))
        }

        /**
         * StartLoading is emitted first so the reducer sets isLoading before any request.
         * changePhone runs only after the code check completes. PhoneChanged is emitted only after
         * both succeed, so a failed check never reaches changePhone.
         */
        private fun checkCode(phone: String, smsCode: String): Observable<Effect> {
            return checkSmsCode(phone, smsCode).andThen(changePhone(phone, smsCode))
                .andThen(Observable.just<Effect>(Effect.PhoneChanged(phone)))
                .startWith(Effect.StartLoading)
        }

        private fun resendSmsClicked(state: State): Observable<Effect> {
            // The call's expiresIn becomes the new resendIn. The post-processor then answers
            // MakeCallResent with StartSmsTimer, which counts down from that value.
            return callToPhoneUseCase(state.phone).toObservable().map<Effect> {
                Effect.MakeCallResent(it.callFrom, it.expiresIn)
            }.startWith(Effect.StartLoading)
        }

        /**
         * interval emits 0, 1, 2… one second apart, and takeUntil also passes on the item that
         * matches. With max = 3, the stream emits 3, 2, 1, 0 at seconds 1 to 4 and then completes.
         * With max = 0, it emits a single 0.
         */
        private fun startTimer(max: Int): Observable<Effect> {
            return Observable
                .interval(1, TimeUnit.SECONDS)
                .takeUntil(Predicate<Long> { it.toInt() == max })
                .map {
                    Effect.UpdateResendTimer(max - it.toInt())
                }
        }


        /**
         * Every status the use case emits becomes an effect. Only Connected maps to true, and any
         * other status maps to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
        }
    }
}
