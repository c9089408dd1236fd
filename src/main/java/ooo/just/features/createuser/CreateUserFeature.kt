/*
 * Runs a user-creation screen as an MVICore feature. UI wishes go to the Actor, which turns each
 * one into an Rx stream of effects. The Reducer folds every effect into an immutable State, and
 * the NewsPublisher turns a few wish/effect pairs into one-off News. At start the Bootstrapper
 * asks for connection status and marks registration as started. An alias edit is checked locally
 * and then remotely, with any earlier remote check cancelled; CreateUser validates the form and
 * then creates the account, fetches a token and saves it for the sign-in method the feature was
 * built with.
 */
package ooo.just.features.createuser

import com.badoo.mvicore.feature.ActorReducerFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import ooo.just.common.constants.justIDChecker
import ooo.just.common.error.ErrorParser
import ooo.just.common.platform.form.FormError
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.mvicore.showWarning
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.SignInMethod
import ooo.just.domain.usecases.CheckAliasUseCase
import ooo.just.domain.usecases.CreateUserByEmailUseCase
import ooo.just.domain.usecases.CreateUserByFacebookUseCase
import ooo.just.domain.usecases.CreateUserByGoogleUseCase
import ooo.just.domain.usecases.CreateUserByPhoneUseCase
import ooo.just.domain.usecases.CreateUserByVkUseCase
import ooo.just.domain.usecases.GetAccessTokenByEmailUseCase
import ooo.just.domain.usecases.GetAccessTokenByFacebookUseCase
import ooo.just.domain.usecases.GetAccessTokenByGoogleUseCase
import ooo.just.domain.usecases.GetAccessTokenByPhoneUseCase
import ooo.just.domain.usecases.GetAccessTokenByVkUseCase
import ooo.just.domain.usecases.MarkAsStartedRegistrationUseCase
import ooo.just.domain.usecases.SaveTokenUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import java.util.UUID

/**
 * Takes every use case as a constructor argument and hands them all to one Actor, so the feature
 * is tied to a single SignInMethod for its whole life.
 */
class CreateUserFeature(
    signInMethod: SignInMethod,
    createUserByFacebook: CreateUserByFacebookUseCase,
    createUserByGoogle: CreateUserByGoogleUseCase,
    createUserByVk: CreateUserByVkUseCase,
    createUserByPhone: CreateUserByPhoneUseCase,
    createUserByEmail: CreateUserByEmailUseCase,
    getAccessTokenByFacebook: GetAccessTokenByFacebookUseCase,
    getAccessTokenByGoogle: GetAccessTokenByGoogleUseCase,
    getAccessTokenByVk: GetAccessTokenByVkUseCase,
    getAccessTokenByPhone: GetAccessTokenByPhoneUseCase,
    getAccessTokenByEmail: GetAccessTokenByEmailUseCase,
    saveToken: SaveTokenUseCase,
    checkAlias: CheckAliasUseCase,
    markAsStartedRegistration: MarkAsStartedRegistrationUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<CreateUserFeature.Wish, CreateUserFeature.Effect, CreateUserFeature.State, CreateUserFeature.News>(
    initialState = State(),
    actor = Actor(
        signInMethod = signInMethod,
        createUserByFacebook = createUserByFacebook,
        createUserByGoogle = createUserByGoogle,
        createUserByVk = createUserByVk,
        createUserByPhone = createUserByPhone,
        createUserByEmail = createUserByEmail,
        getAccessTokenByFacebook = getAccessTokenByFacebook,
        getAccessTokenByGoogle = getAccessTokenByGoogle,
        getAccessTokenByVk = getAccessTokenByVk,
        getAccessTokenByPhone = getAccessTokenByPhone,
        getAccessTokenByEmail = getAccessTokenByEmail,
        saveToken = saveToken,
        checkAlias = checkAlias,
        markAsStartedRegistration = markAsStartedRegistration,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    bootstrapper = CreateUserFeature.Bootstrapper,
    reducer = CreateUserFeature.Reducer(),
    newsPublisher = CreateUserFeature.NewsPublisher()
) {

    // Pure mapping from effect to next State with no side effects; every Effect subtype has a
    // branch, so adding one to the sealed class forces a new case here.
    class Reducer : (State, Effect) -> State {
        /**
         * Setting isAliasAvailable back to null on AliasChanged and ResetCheckingAlias means "not
         * yet known", distinct from the true and false results of a finished check.
         * DisplayNameChanged writes the same value into both fullName and displayName, so the
         * create calls receive it twice. ErrorCleared is the only effect that sets isClearError
         * back to true and resets both bad-alias flags.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.AliasChanged -> state.copy(alias = effect.alias, isAliasAvailable = null)
                is Effect.CheckingAliasStarted ->
                    state.copy(isCheckingAlias = true, alias = effect.alias)
                is Effect.AliasAvailable ->
                    state.copy(isAliasAvailable = true, isCheckingAlias = false)
                is Effect.ErrorCheckingAlias ->
                    state.copy(isCheckingAlias = false, isAliasAvailable = false, isClearError = false)
                is Effect.ResetCheckingAlias -> state.copy(isAliasAvailable = null)
                is Effect.DisplayNameChanged ->
                    state.copy(displayName = effect.displayName, fullName = effect.displayName, error = null)
                is Effect.UserCreated -> state.copy(isLoading = false)
                is Effect.StartedLoading -> state.copy(isLoading = true)
                is Effect.ErrorCreatingProfile -> state.copy(isLoading = false, error = effect.error)
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
                is Effect.ErrorLengthAlias ->
                    state.copy(isAliasAvailable = false, isBadLengthAlias = true, isClearError = false)
                is Effect.ErrorCharacterAlias ->
                    state.copy(isAliasAvailable = false, isBadCharacterAlias = true, isClearError = false)
                is Effect.ErrorOccurred -> state.copy(isLoading = false, error = effect.error)
                is Effect.NoEffect -> state
                is Effect.ErrorCleared -> state.copy(
                    isBadCharacterAlias = false,
                    isBadLengthAlias = false,
                    isClearError = true,
                    error = null
                )
            }
    }

    // Turns each wish into an effect stream using the injected use cases; it holds per-instance
    // state (the relay and the idempotency key), so one Actor belongs to one feature.
    class Actor(
        private val signInMethod: SignInMethod,
        private val checkAlias: CheckAliasUseCase,
        private val createUserByFacebook: CreateUserByFacebookUseCase,
        private val createUserByGoogle: CreateUserByGoogleUseCase,
        private val createUserByVk: CreateUserByVkUseCase,
        private val createUserByPhone: CreateUserByPhoneUseCase,
        private val createUserByEmail: CreateUserByEmailUseCase,
        private val getAccessTokenByFacebook: GetAccessTokenByFacebookUseCase,
        private val getAccessTokenByGoogle: GetAccessTokenByGoogleUseCase,
        private val getAccessTokenByVk: GetAccessTokenByVkUseCase,
        private val getAccessTokenByPhone: GetAccessTokenByPhoneUseCase,
        private val getAccessTokenByEmail: GetAccessTokenByEmailUseCase,
        private val saveToken: SaveTokenUseCase,
        private val markAsStartedRegistration: MarkAsStartedRegistrationUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Function2<State, Wish, Observable<out Effect>> {

        /**
         * Shared cancel signal: each new alias emits on it, and any alias check still running
         * stops through takeUntil.
         */
        private val interrupter = PublishRelay.create<Unit>()

        /**
         * Generated once per Actor and passed to every create call, so repeated CreateUser wishes
         * from the same screen send the same key.
         */
        private val idempotencyKey = UUID.randomUUID().toString()

        /**
         * Each wish maps to exactly one stream; the shared onError wrapper then turns any failure
         * that reaches this point into ErrorOccurred, after parsing it and recording it to
         * Crashlytics.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            val effect = when (wish) {
                is Wish.ChangeAlias -> aliasChanged(wish.alias)
                is Wish.ChangeDisplayName -> displayNameChanged(wish.name)
                is Wish.NavigateBack -> noEffect()
                is Wish.CreateUser -> completeClicked(state)
                is Wish.MarkUserAsStartedRegistration -> markUserAsStartedRegistration()
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
            // observeOn puts every effect, including the error ones, on the Android main thread
            // before the reducer sees it.
            return effect
                .onError(
                    clearErrorEffect = Effect.ErrorCleared,
                    errorEffect = {
                        val error = ErrorParser.parseError(it)

                        FirebaseCrashlyticsManager.recordException(error)

                        Effect.ErrorOccurred(error)
                    }
                )
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Used when a wish needs to emit something but has nothing to change, such as
         * NavigateBack, whose News comes from the wish itself.
         */
        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        /**
         * Emits NoEffect only after the completable finishes; if it fails, the error goes to the
         * shared handler in invoke.
         */
        private fun markUserAsStartedRegistration(): Observable<Effect> {
            return markAsStartedRegistration()
                .andThen(noEffect())
        }

        /**
         * Checks run in order, so a bad-character alias reports ErrorCharacterAlias even when its
         * length is also out of range. Accepted lengths are 3 to 30: "ab" (2) and a 31-character
         * alias both give ErrorLengthAlias, while "abc" goes to the remote check. Only the empty
         * case and the remote-check path write the alias into State.
         */
        private fun aliasChanged(alias: String): Observable<Effect> {
            // Cancels any running availability check before the new alias is handled, so a slow
            // reply for an older alias cannot arrive after the newer one.
            interrupter.accept(Unit)

            return when {
                // An empty alias is stored without any check or warning, so clearing the field
                // shows no error.
                alias.isNullOrEmpty() -> Observable.just(Effect.AliasChanged(alias))
                alias.contains(justIDChecker) -> showWarning(Effect.ErrorCharacterAlias, Effect.ErrorCleared)
                alias.length < 3 -> showWarning(Effect.ErrorLengthAlias, Effect.ErrorCleared)
                alias.length > 30 -> showWarning(Effect.ErrorLengthAlias, Effect.ErrorCleared)
                else -> checkAliasAvailability(alias)
            }
        }

        /**
         * Emits ResetCheckingAlias, then CheckingAliasStarted(alias), then AliasAvailable or
         * ErrorCheckingAlias. The outer startWith wraps onErrorResumeNext, so the reset is emitted
         * before the checking flag is set.
         */
        private fun checkAliasAvailability(alias: String): Observable<Effect> {
            // PublishRelay does not replay, and takeUntil subscribes only after this accept, so
            // this signal stops older checks but not the one built below.
            interrupter.accept(Unit)

            return checkAlias(alias)
                .andThen(Observable.just<Effect>(Effect.AliasAvailable))
                .startWith(Effect.CheckingAliasStarted(alias))
                .onErrorResumeNext(Function {
                    // A failed check is recorded and turned into an effect here, so it never
                    // reaches the generic ErrorOccurred handler in invoke.
                    FirebaseCrashlyticsManager.recordException(it)

                    Observable.just(Effect.ErrorCheckingAlias(it))
                })
                .startWith(Effect.ResetCheckingAlias)
                .takeUntil(interrupter)
        }

        private fun displayNameChanged(displayName: String): Observable<Effect> {
            return Observable.just(Effect.DisplayNameChanged(displayName))
        }

        /**
         * Captures the State as it was when CreateUser arrived; names and alias typed after that
         * are not part of this request.
         */
        private fun completeClicked(state: State): Observable<Effect> {
            // Each sign-in method follows the same three steps: create the user, then request a
            // token pair with the same credentials, then save both parts under the method's
            // identifier. Facebook, Google and Vk use their id; phone and email use the phone
            // number or address. A failure at any step fails the whole Completable.
            fun createUserByFacebook(signInMethod: SignInMethod.Facebook): Completable =
                this.createUserByFacebook(signInMethod.id, signInMethod.token, state.fullName, state.displayName, state.alias, idempotencyKey)
                    .andThen(getAccessTokenByFacebook(signInMethod.id, signInMethod.token))
                    .flatMapCompletable { saveToken(signInMethod.id, it.first, it.second) }

            fun createUserByGoogle(signInMethod: SignInMethod.Google): Completable =
                this.createUserByGoogle(signInMethod.id, signInMethod.token, state.fullName, state.displayName, state.alias, signInMethod.email, idempotencyKey)
                    .andThen(getAccessTokenByGoogle(signInMethod.id, signInMethod.token))
                    .flatMapCompletable { saveToken(signInMethod.id, it.first, it.second) }

            fun createUserByVk(signInMethod: SignInMethod.Vk): Completable =
                this.createUserByVk(signInMethod.id, signInMethod.token, state.fullName, state.displayName, state.alias, signInMethod.email, idempotencyKey)
                    .andThen(getAccessTokenByVk(signInMethod.id, signInMethod.token))
                    .flatMapCompletable { saveToken(signInMethod.id, it.first, it.second) }

            fun createUserByPhone(signInMethod: SignInMethod.PhoneNumber): Completable =
                this.createUserByPhone(signInMethod.phone, signInMethod.code, state.fullName, state.displayName, state.alias, idempotencyKey)
                    .andThen(getAccessTokenByPhone(signInMethod.phone, signInMethod.code))
                    .flatMapCompletable { saveToken(signInMethod.phone, it.first, it.second) }

            fun createUserByEmail(signInMethod: SignInMethod.Email): Completable =
                this.createUserByEmail(signInMethod.email, signInMethod.code, state.fullName, state.displayName, state.alias, idempotencyKey)
                    .andThen(getAccessTokenByEmail(signInMethod.email, signInMethod.code))
                    .flatMapCompletable { saveToken(signInMethod.email, it.first, it.second) }

            // The when covers all five SignInMethod subtypes. StartedLoading is emitted first so
            // isLoading is true while the request runs. A failed request is recorded and shown as
            // ErrorCreatingProfile through showWarning, with ErrorCleared passed as the effect
            // that follows.
            fun createUser(): Observable<Effect> {
                val request = when (signInMethod) {
                    is SignInMethod.Facebook -> createUserByFacebook(signInMethod)
                    is SignInMethod.Google -> createUserByGoogle(signInMethod)
                    is SignInMethod.Vk -> createUserByVk(signInMethod)
                    is SignInMethod.Email -> createUserByEmail(signInMethod)
                    is SignInMethod.PhoneNumber -> createUserByPhone(signInMethod)
                }

                return request
                    .andThen(Observable.just<Effect>(Effect.UserCreated))
                    .startWith(Effect.StartedLoading)
                    .onErrorResumeNext(Function {
                        FirebaseCrashlyticsManager.recordException(it)

                        showWarning(Effect.ErrorCreatingProfile(it), Effect.ErrorCleared)
                    })
            }

            // Both checks run, so empty name and alias give a FormError with two entries. The
            // isDisposed guards stop a result from being sent to a subscriber that is already
            // gone.
            fun validateForm(): Completable {
                return Completable.create { emitter ->
                    val errors = mutableListOf<ValidationError>().apply {
                        if (state.displayName.isEmpty()) {
                            add(ValidationError.MissingDisplayName)
                        }
                        if (state.alias.isEmpty()) {
                            add(ValidationError.MissingAlias)
                        }
                    }.takeIf { it.isNotEmpty() }

                    when {
                        errors != null -> {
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

            // createUser is subscribed only after validation completes. onErrorReturn turns a
            // FormError, or any error the inner chain lets through, into one ErrorOccurred, and
            // the stream then ends.
            return validateForm()
                .andThen(createUser())
                .onErrorReturn { Effect.ErrorOccurred(it) }
        }

        /**
         * Get InternetConnectionStatus
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            // Any status other than ConnectionStatus.Connected maps to false, so the flag is true
            // only for a confirmed connection.
            return getInternetConnectionStatusUseCase()
                .map {
                    Effect.InternetConnectionStatus(it == ConnectionStatus.Connected)
                }
        }
    }

    // Emits the two wishes in this order each time the feature starts, before any UI wish is
    // handled.
    object Bootstrapper : Function0<Observable<Wish>> {
        override fun invoke(): Observable<Wish> {
            return Observable.fromArray(
                Wish.GetInternetConnectionStatus,
                Wish.MarkUserAsStartedRegistration
            )
        }
    }

    // Checks the effect before the wish, so UserCreated wins if both match. NavigateBack produces
    // NoEffect in the Actor, and its News comes from the wish alone.
    class NewsPublisher : Function3<Wish, Effect, State, News?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                effect == Effect.UserCreated -> News.UserCreated
                wish == Wish.NavigateBack -> News.NavigatedBack
                else -> null
            }
    }

    // Defaults describe an empty form: no alias result yet (null), no errors, not loading, and
    // connected until the status check says otherwise.
    data class State(
        val fullName: String = "",
        val displayName: String = "",
        val alias: String = "",
        val isAliasAvailable: Boolean? = null,
        val isCheckingAlias: Boolean = false,
        val isBadCharacterAlias: Boolean = false,
        val isBadLengthAlias: Boolean = false,
        val isLoading: Boolean = false,
        val isClearError: Boolean = true,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // Inputs from the UI and the Bootstrapper; each subtype is handled by exactly one branch in
    // Actor.invoke.
    sealed class Wish {
        object NavigateBack : Wish()

        class ChangeDisplayName(val name: String) : Wish()

        class ChangeAlias(val alias: String) : Wish()

        object CreateUser : Wish()

        object GetInternetConnectionStatus : Wish()

        object MarkUserAsStartedRegistration : Wish()
    }

    // Outputs of the Actor; the three error effects come from different stages: alias checking,
    // profile creation, and the generic handler.
    sealed class Effect {
        object NoEffect : Effect()

        object UserCreated : Effect()

        class DisplayNameChanged(val displayName: String) : Effect()

        class AliasChanged(val alias: String) : Effect()

        class CheckingAliasStarted(val alias: String) : Effect()
        object AliasAvailable : Effect()

        object ResetCheckingAlias : Effect()

        object ErrorCharacterAlias : Effect()

        object ErrorLengthAlias : Effect()

        object ErrorCleared : Effect()

        class ErrorCheckingAlias(val error: Throwable) : Effect()

        object StartedLoading : Effect()

        class ErrorCreatingProfile(val error: Throwable) : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // One-off events for the host; the NewsPublisher emits them once and they never enter State.
    enum class News {
        UserCreated,
        NavigatedBack
    }
}
