/*
 * Drives the phone-change screen as an MVICore feature. Wishes from the UI or the bootstrapper go
 * to PhoneActor, which turns each into a stream of effects. PhoneReducer folds those effects into
 * an immutable State, and PhoneNewsPublisher turns chosen wish and effect pairs into one-off News.
 * On start the connection status is requested, then the user's country code. Sending the code
 * validates the state held when the wish arrived, calls the phone use case and publishes the
 * incoming call. Failures from any actor stream are parsed, recorded unless they are form errors,
 * and kept in State.
 */
package ooo.just.features.changephone

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import ooo.just.common.error.ErrorParser
import ooo.just.common.platform.form.FormError
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.usecases.CallToPhoneUseCase
import ooo.just.domain.usecases.GetUserCountryCodeUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.changephone.ChangePhoneFeature.Effect
import ooo.just.features.changephone.ChangePhoneFeature.News
import ooo.just.features.changephone.ChangePhoneFeature.State
import ooo.just.features.changephone.ChangePhoneFeature.Wish

import retrofit2.HttpException

/**
 * The constructor wires the three use cases into a new PhoneActor, while the reducer, news
 * publisher and bootstrapper are shared objects with no fields.
 */
class ChangePhoneFeature(
    getUserCountryCode: GetUserCountryCodeUseCase,
    callToPhoneUseCase: CallToPhoneUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = State(),
    bootstrapper = PhoneBootstrapper,
    actor = PhoneActor(
        getUserCountryCode = getUserCountryCode,
        callToPhoneUseCase = callToPhoneUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = PhoneReducer,
    newsPublisher = PhoneNewsPublisher
) {
    sealed class Wish {
        object GetInternetConnectionStatus : Wish()
        object LoadCountryCode : Wish()
        class ChangePhoneNumber(val phone: String) : Wish()
        object ChangeCountryCode : Wish()
        class UpdateCountryCode(val countryCode: CountryEntity) : Wish()
        object SendSmsCode : Wish()
        object ExitScreen : Wish()
    }

    sealed class Effect {
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        object StartedLoading : Effect()
        class PhoneChanged(val phone: String) : Effect()
        object CountryCodeChanged : Effect()
        class CountryCodeShown(val countryCode: CountryEntity) : Effect()
        class CountryCodeUpdated(val countryCode: CountryEntity) : Effect()
        class CallIncoming(val phoneWithCode: String, val callFrom: String, val expiresIn: Int) : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object ErrorsCleared : Effect()
        object NoEffect : Effect()
    }

    sealed class News {
        object CountryCodeClicked : News()
        /**
         * Mirrors Effect.CallIncoming field for field, and PhoneNewsPublisher copies each value
         * across unchanged.
         */
        class CallIncoming(val phoneWithCode: String, val callFrom: String, val expiresIn: Int) : News()
        object ScreenClosed : News()
    }

    /**
     * isConnectToInternet starts true, so the device counts as online until the first status
     * effect arrives, and error stays set until an ErrorsCleared effect.
     */
    data class State(
        val selectedCountryCode: CountryEntity? = null,
        val phone: String = "",
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    ) {
        /**
         * Built from the current fields on every read. With no country selected, Kotlin
         * interpolates the null as the text "null", which is why checkForm tests
         * selectedCountryCode apart from the length.
         */
        val phoneWithCode: String
            get() = "+${selectedCountryCode?.phoneCode}$phone"
    }

    class PhoneActor(
        private val getUserCountryCode: GetUserCountryCodeUseCase,
        private val callToPhoneUseCase: CallToPhoneUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Each wish maps to one effect stream. The shared tail below turns a failure in any of
         * them into effects and moves delivery to the Android main thread, so effects reach the
         * reducer there.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                Wish.LoadCountryCode -> loadCountryCode()
                is Wish.ChangePhoneNumber -> changePhoneNumber(wish.phone)
                Wish.ChangeCountryCode -> changeCountryCode()
                Wish.SendSmsCode -> sendCode(state)
                is Wish.UpdateCountryCode -> updateCountryCode(wish)
                Wish.ExitScreen -> noEffect()
                Wish.GetInternetConnectionStatus -> { getInternetConnectionStatus() }
            }
                .onError(Effect.ErrorsCleared) { error ->
                    val parseError = ErrorParser.parseError(error)
                    // FormError only comes from checkForm validation and is not sent to
                    // Crashlytics, while every other failure is recorded after parsing.
                    if (error !is FormError) {
                        FirebaseCrashlyticsManager.recordException(parseError)
                    }
                    // The parsed error, not the raw throwable, is what the reducer stores in
                    // State.error.
                    Effect.ErrorOccurred(parseError)
                }
                .observeOn(AndroidSchedulers.mainThread())

        }

        /**
         * StartedLoading is emitted before the lookup so the reducer sets isLoading, and the
         * CountryCodeShown that follows clears it.
         */
        private fun loadCountryCode(): Observable<Effect> {
            return getUserCountryCode()
                .toObservable()
                .map<Effect> { country ->
                    Effect.CountryCodeShown(countryCode = country)
                }
                .startWith(Effect.StartedLoading)
        }

        private fun updateCountryCode(action: Wish.UpdateCountryCode): Observable<Effect> {
            return Observable.just(Effect.CountryCodeUpdated(countryCode = action.countryCode))
        }

        /**
         * Uses the state as it was when the wish arrived, so a phone edit made during the request
         * changes neither the number called nor the resulting effect.
         */
        private fun sendCode(state: State): Observable<Effect> {
            // startWith emits StartedLoading before anything is subscribed, then andThen reaches
            // the call only after checkForm completes, so a validation failure ends the stream
            // right after the loading effect.
            return state.checkForm()
                .andThen(callToPhoneUseCase(state.phoneWithCode))
                .toObservable()
                .map { callId ->
                    Effect.CallIncoming(
                        phoneWithCode = state.phoneWithCode,
                        callFrom = callId.callFrom,
                        expiresIn = callId.expiresIn
                    ) as Effect
                }
                .startWith(Effect.StartedLoading)
                .onErrorResumeNext { error: Throwable ->
                    // HTTP 409 is answered with a placeholder incoming call instead of an error
                    if (error is HttpException && error.code() == 409) {
                        return@onErrorResumeNext Observable.just(
                            Effect.CallIncoming(
                                phoneWithCode = state.phoneWithCode,
                                callFrom = "+7 *** *******",
                                expiresIn = 120
                            )
                        )
                    } else {
                        // Any other failure, including the FormError from checkForm, goes on to
                        // the shared error handling in invoke.
                        return@onErrorResumeNext Observable.error(error)
                    }
                }
        }

        private fun changeCountryCode(): Observable<Effect> {
            return Observable.just(Effect.CountryCodeChanged)
        }

        private fun changePhoneNumber(phone: String): Observable<Effect> {
            return Observable.just(Effect.PhoneChanged(phone = phone))
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        /**
         * Runs on subscription. An empty phone reports MissingPhoneNumber, and otherwise a missing
         * country or a short number reports PhoneNumberTooShort, so the list never holds more than
         * one entry.
         */
        private fun State.checkForm(): Completable {
            return Completable.create { emitter ->
                val errors = mutableListOf<ValidationError>()
                if (this.phone.isEmpty()) {
                    errors.add(ValidationError.MissingPhoneNumber)
                } else {
                    // The length is counted on phoneWithCode, which includes the plus sign and the
                    // country code. For example, "+7" with phone "12345" gives 7 characters and
                    // fails, while "+7" with "9001234567" gives 12 and passes.
                    // Without a country code the number is incomplete and is reported the same way.
                    if (this.selectedCountryCode == null || this.phoneWithCode.length < 10) {
                        errors.add(ValidationError.PhoneNumberTooShort)
                    }
                }
                when {
                    errors.isNotEmpty() -> {
                        // These checks skip signalling a subscriber that has already been
                        // disposed.
                        if (!emitter.isDisposed) {
                            emitter.onError(FormError(errors))
                        }
                    }
                    else -> {
                        if (!emitter.isDisposed) {
                            emitter.onComplete()
                        }
                    }
                }

            }
        }

        /**
         * Every status the use case emits becomes its own effect, and any status other than
         * Connected counts as offline.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase()
                .map<Effect> { connectionStatus ->
                    Effect.InternetConnectionStatus(
                        isConnectToInternet = connectionStatus == ConnectionStatus.Connected
                    )
                }
        }
    }

    /**
     * A pure mapping from state and effect. StartedLoading sets isLoading, and the effects that
     * end loading clear it, while PhoneChanged, CountryCodeUpdated, ErrorsCleared and
     * InternetConnectionStatus leave it untouched.
     */
    object PhoneReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.PhoneChanged -> {
                    state.copy(phone = effect.phone)
                }

                is Effect.StartedLoading -> {
                    state.copy(isLoading = true)
                }

                is Effect.ErrorOccurred -> {
                    // A failure both stops loading and keeps the error for the view, and only
                    // ErrorsCleared removes it again.
                    state.copy(isLoading = false, error = effect.error)
                }

                is Effect.ErrorsCleared -> {
                    state.copy(error = null)
                }

                is Effect.CountryCodeShown -> {
                    state.copy(selectedCountryCode = effect.countryCode, isLoading = false)
                }

                is Effect.CountryCodeUpdated -> {
                    state.copy(selectedCountryCode = effect.countryCode)
                }

                is Effect.CallIncoming -> {
                    state.copy(isLoading = false)
                }

                is Effect.CountryCodeChanged -> {
                    // The country-code tap is acted on through News.CountryCodeClicked, and here
                    // it only clears isLoading.
                    state.copy(isLoading = false)
                }
                is Effect.InternetConnectionStatus -> {
                    state.copy(isConnectToInternet = effect.isConnectToInternet)
                }

                is Effect.NoEffect -> state
            }
        }
    }

    /**
     * Called for each effect together with the wish that caused it and the reduced state. The wish
     * checks come first, so any effect from a ChangeCountryCode or ExitScreen wish yields that
     * wish's news. CallIncoming news is published both for a real call and for the 409 fallback.
     */
    object PhoneNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            wish is Wish.ChangeCountryCode -> News.CountryCodeClicked

            wish is Wish.ExitScreen -> News.ScreenClosed

            effect is Effect.CallIncoming -> News.CallIncoming(
                phoneWithCode = effect.phoneWithCode,
                callFrom = effect.callFrom,
                expiresIn = effect.expiresIn
            )

            else -> null
        }
    }

    object PhoneBootstrapper : Bootstrapper<Wish> {
        override fun invoke(): Observable<Wish> {
            // fromArray keeps order, so the connection status is requested before the country code
            // is loaded.
            return Observable.fromArray(Wish.GetInternetConnectionStatus, Wish.LoadCountryCode)
        }
    }
}
