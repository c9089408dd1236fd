/*
 * Runs a phone-number entry screen as an MVICore feature. At start it requests the connection
 * status and then the user's country code, and after that it reacts to screen wishes. The actor
 * turns each wish into a stream of effects, and the reducer folds those effects into the immutable
 * State. The news publisher turns some wishes and effects into one-off events for navigation and
 * the incoming-call screen. Sending the code reads phone and country from State, checks the form
 * and only then calls the phone use case.
 */
package ooo.just.features.phone

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import ooo.just.common.error.ErrorParser
import ooo.just.common.platform.form.FormError
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.usecases.CallToPhoneUseCase
import ooo.just.domain.usecases.GetUserCountryCodeUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import retrofit2.HttpException

class PhoneFeature(
    getUserCountryCode: GetUserCountryCodeUseCase,
    callToPhoneUseCase: CallToPhoneUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<PhoneFeature.Wish, PhoneFeature.Effect, PhoneFeature.State, PhoneFeature.News>(
    initialState = PhoneFeature.State(),
    bootstrapper = PhoneFeature.PhoneBootstrapper,
    actor = PhoneFeature.PhoneActor(getUserCountryCode, callToPhoneUseCase, getInternetConnectionStatusUseCase),
    reducer = PhoneFeature.PhoneReducer,
    newsPublisher = PhoneFeature.PhoneNewsPublisher
) {

    sealed class Wish {
        object LoadCountryCode : Wish()
        object GetInternetConnectionStatus : Wish()
        object NavigateBack : Wish()
        class ChangePhoneNumber(val phone: String) : Wish()
        object ChangeCountryCode : Wish()
        class UpdateCountryCode(val countryCode: CountryEntity) : Wish()
        object SendSmsCode : Wish()
    }

    sealed class Effect {
        object StartedLoading : Effect()
        object CountryCodeChanged : Effect()
        object NoEffect : Effect()
        class CountryCodeShown(val countryCode: CountryEntity) : Effect()
        class CountryCodeUpdated(val countryCode: CountryEntity) : Effect()
        class PhoneChanged(val phone: String) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object ErrorsCleared : Effect()
        class IncomingCall(
            val phoneWithCode: String,
            val callFrom: String,
            val expiresIn: Int
        ) : Effect()
    }

    sealed class News {
        class IncomingCall(
            val phoneWithCode: String,
            val callFrom: String,
            val expiresIn: Int
        ) : News()

        object BackClicked : News()
        object CountryCodeClicked : News()
    }

    /**
     * phone holds only the digits the user typed; the country prefix is kept apart in
     * selectedCountryCode and joined on demand.
     */
    data class State(
        val selectedCountryCode: CountryEntity? = null,
        val phone: String = "",
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    ) {
        /**
         * For example, phoneCode "7" and phone "9001234567" give "+79001234567", which is 12
         * characters; with no country selected the result is just "+" followed by the phone.
         */
        val phoneWithCode: String
            get() = "+" + (selectedCountryCode?.phoneCode ?: "") + phone
    }

    private companion object {
        /**
         * Compared against phoneWithCode, so the plus sign and country code count toward the 12:
         * "+7" plus ten digits just passes, "+7" plus nine digits fails.
         */
        const val PHONE_NUMBER_MIN_LENGTH = 12
    }

    object PhoneBootstrapper : () -> Observable<Wish> {

        override fun invoke(): Observable<Wish> {
            // fromArray emits in order, so the connection status wish reaches the actor before the
            // country code wish.
            return Observable.fromArray(
                Wish.GetInternetConnectionStatus,
                Wish.LoadCountryCode
            )
        }
    }

    /**
     * The State passed to invoke is the state current when the wish arrives; only sendCode reads
     * it.
     */
    class PhoneActor(
        private val getUserCountryCode: GetUserCountryCodeUseCase,
        private val callToPhoneUseCase: CallToPhoneUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : (State, Wish) -> Observable<out Effect> {

        /**
         * Whatever stream a branch returns goes through the same error mapping and is moved to the
         * main thread, so the reducer and news publisher receive effects there.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                is Wish.LoadCountryCode -> loadCountryCode()
                is Wish.ChangePhoneNumber -> changePhoneNumber(wish.phone)
                is Wish.ChangeCountryCode -> changeCountryCode()
                is Wish.SendSmsCode -> sendCode(state)
                is Wish.UpdateCountryCode -> updateCountryCode(wish)
                is Wish.NavigateBack -> noEffect()
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onError(Effect.ErrorsCleared) {
                // The lambda turns the parsed error into ErrorOccurred, which also clears
                // isLoading in the reducer, after reporting it to Crashlytics.
                val parsedError = ErrorParser.parseError(it)
                FirebaseCrashlyticsManager.recordException(parsedError)
                Effect.ErrorOccurred(parsedError)
            }.observeOn(AndroidSchedulers.mainThread())
        }

        private fun loadCountryCode(): Observable<Effect> {
            // StartedLoading comes first, so isLoading stays true until CountryCodeShown arrives
            // and resets it.
            return getUserCountryCode()
                .toObservable()
                .map<Effect> { Effect.CountryCodeShown(it) }
                .startWith(Effect.StartedLoading)
        }

        private fun updateCountryCode(wish: Wish.UpdateCountryCode): Observable<Effect> {
            return Observable.just(Effect.CountryCodeUpdated(wish.countryCode))
        }

        private fun sendCode(state: State): Observable<Effect> {
            // andThen subscribes to the call only after checkForm completes, so an invalid form
            // never reaches the use case. Because startWith emits StartedLoading before validation
            // runs, a failed check still produces StartedLoading followed by an error.
            return checkForm(state)
                .andThen(callToPhoneUseCase(state.phoneWithCode))
                .toObservable()
                .map<Effect> {
                    // The phone number comes from the state captured when the wish arrived, not
                    // from the response.
                    Effect.IncomingCall(
                        state.phoneWithCode,
                        it.callFrom,
                        it.expiresIn
                    )
                }
                .startWith(Effect.StartedLoading)
                .onErrorResumeNext(Function<Throwable, ObservableSource<out Effect>> { error ->
                    // On HTTP 409 the call screen is still shown, with a masked caller number
                    if (error is HttpException && error.code() == 409) {
                        // The expiry is fixed at 60 here, and the effect flows through the reducer
                        // and news publisher like a real response.
                        Observable.just<Effect>(
                            Effect.IncomingCall(
                                state.phoneWithCode,
                                "+7 *** *******",
                                60
                            )
                        )
                    } else {
                        // Any other error is rethrown so the shared handler in invoke turns it
                        // into ErrorOccurred.
                        Observable.error<Effect>(error)
                    }
                })
        }

        private fun changeCountryCode(): Observable<Effect> {
            return Observable.just(Effect.CountryCodeChanged)
        }

        private fun changePhoneNumber(phone: String): Observable<Effect> {
            return Observable.just(Effect.PhoneChanged(phone))
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        private fun getInternetConnectionStatus(): Observable<Effect> {
            // Each status the use case emits becomes one effect, true only for
            // ConnectionStatus.Connected.
            return getInternetConnectionStatusUseCase()
                .map<Effect> { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
        }

        private fun checkForm(state: State): Completable {
            return Completable.create { emitter ->
                val errors = ArrayList<ValidationError>()

                // when stops at the first match, so the list holds at most one error. An empty
                // phone reports MissingPhoneNumber, not too short. Phone "12345" with code "7"
                // gives "+712345", length 7, so PhoneNumberTooShort is added.
                when {
                    state.phone.isEmpty() ->
                        errors.add(ValidationError.MissingPhoneNumber)
                    state.phoneWithCode.length < PHONE_NUMBER_MIN_LENGTH ->
                        errors.add(ValidationError.PhoneNumberTooShort)
                }

                if (errors.any()) {
                    // The emitter is signalled only if the subscriber has not already disposed it.
                    if (!emitter.isDisposed) {
                        emitter.onError(FormError(errors))
                    }
                } else {
                    if (!emitter.isDisposed) {
                        emitter.onComplete()
                    }
                }
            }
        }
    }

    object PhoneReducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            // isLoading is cleared by CountryCodeShown, ErrorOccurred, IncomingCall and
            // CountryCodeChanged. CountryCodeUpdated and PhoneChanged leave loading and error as
            // they are, and NoEffect returns the same state unchanged.
            return when (effect) {
                is Effect.CountryCodeShown ->
                    state.copy(
                        selectedCountryCode = effect.countryCode,
                        isLoading = false
                    )
                is Effect.CountryCodeUpdated ->
                    state.copy(selectedCountryCode = effect.countryCode)
                is Effect.ErrorOccurred -> state.copy(isLoading = false, error = effect.error)
                is Effect.ErrorsCleared -> state.copy(error = null)
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
                is Effect.IncomingCall -> state.copy(isLoading = false)
                is Effect.StartedLoading ->
                    state.copy(isLoading = true)
                is Effect.CountryCodeChanged ->
                    state.copy(isLoading = false)
                is Effect.PhoneChanged ->
                    state.copy(phone = effect.phone)
                is Effect.NoEffect -> state
            }
        }
    }

    object PhoneNewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            // Wish checks come before effect checks. NavigateBack and ChangeCountryCode each
            // produce exactly one effect, so each yields one news event. IncomingCall news is
            // built from the effect alone, whether it came from a real response or from the 409
            // branch.
            return when {
                wish == Wish.NavigateBack -> News.BackClicked
                wish == Wish.ChangeCountryCode -> News.CountryCodeClicked
                effect is Effect.IncomingCall -> News.IncomingCall(
                    effect.phoneWithCode,
                    effect.callFrom,
                    effect.expiresIn
                )
                else -> null
            }
        }
    }
}
