/*
 * Runs the account-linking screen as an MVICore feature. Each Wish goes to VerificationActor,
 * which returns a stream of Effects; VerificationReducer folds each Effect into State;
 * VerificationNewsPublisher turns NavigateBack into a one-off BackClicked. Selecting Facebook,
 * Google or VK toggles that account: if the matching isXAdded flag is true, its token is removed;
 * otherwise the user logs in and the returned token is added. Each success shows a notification
 * flag that a 5-second timer later clears. The bootstrapper requests the internet connection
 * status once, when the feature is created.
 */
package ooo.just.features.verification

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.usecases.AddFacebookTokenUseCase
import ooo.just.domain.usecases.AddGoogleTokenUseCase
import ooo.just.domain.usecases.AddVkTokenUseCase
import ooo.just.domain.usecases.LogInToFacebookAccountUseCase
import ooo.just.domain.usecases.LogInToGoogleAccountUseCase
import ooo.just.domain.usecases.LogInToVkAccountUseCase
import ooo.just.domain.usecases.RemoveFacebookTokenUseCase
import ooo.just.domain.usecases.RemoveGoogleTokenUseCase
import ooo.just.domain.usecases.RemoveVkTokenUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.verification.VerificationFeature.Effect
import ooo.just.features.verification.VerificationFeature.News
import ooo.just.features.verification.VerificationFeature.State
import ooo.just.features.verification.VerificationFeature.Wish

/**
 * Passes the ten use cases straight into the actor. The bootstrapper emits
 * GetInternetConnectionStatus once at creation, so the connection flag is filled in without any
 * call from the UI.
 */
class VerificationFeature(
    initialState: State,
    logInToFacebookAccount: LogInToFacebookAccountUseCase,
    addFacebookToken: AddFacebookTokenUseCase,
    removeFacebookToken: RemoveFacebookTokenUseCase,
    logInToGoogleAccount: LogInToGoogleAccountUseCase,
    addGoogleToken: AddGoogleTokenUseCase,
    removeGoogleToken: RemoveGoogleTokenUseCase,
    logInToVkAccount: LogInToVkAccountUseCase,
    addVkToken: AddVkTokenUseCase,
    removeVkToken: RemoveVkTokenUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    actor = VerificationActor(
        logInToFacebookAccount = logInToFacebookAccount,
        addFacebookToken = addFacebookToken,
        removeFacebookToken = removeFacebookToken,
        logInToGoogleAccount = logInToGoogleAccount,
        addGoogleToken = addGoogleToken,
        removeGoogleToken = removeGoogleToken,
        logInToVkAccount=logInToVkAccount,
        addVkToken=addVkToken,
        removeVkToken=removeVkToken,
        getInternetConnectionStatusUseCase=getInternetConnectionStatusUseCase
    ),
    reducer = VerificationReducer,
    newsPublisher = VerificationNewsPublisher
) {

    // The three isXAdded flags decide whether a selection removes or adds that account. The six
    // notification flags are set only by the added/removed effects and are reset together by
    // NotificationsCleared. isConnectToInternet starts as true until the first status effect
    // arrives.
    data class State(
        val isFacebookAdded: Boolean,
        val isGoogleAdded: Boolean,
        val isVkAdded : Boolean,
        val isFacebookAddedNotificationVisible: Boolean = false,
        val isFacebookRemovedNotificationVisible: Boolean = false,
        val isGoogleAddedNotificationVisible: Boolean = false,
        val isGoogleRemovedNotificationVisible: Boolean = false,
        val isVkAddedNotificationVisible: Boolean = false,
        val isVkRemovedNotificationVisible: Boolean = false,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    sealed class Wish {
        object NavigateBack : Wish()

        object SelectFacebookAccountAction : Wish()
        object SelectGoogleAccountAction : Wish()
        object SelectVkAccountAction : Wish()

        /**
         * Sent by the bootstrapper at start-up; the UI may also send it.
         */
        object GetInternetConnectionStatus : Wish()
    }

    sealed class Effect {
        object NoEffect : Effect()

        /**
         * True only when the use case reported ConnectionStatus.Connected; any other status gives
         * false.
         */
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()

        // ---------------------- Facebook -------------------------------//
        object FacebookAccountAddedNotificationVisible : Effect()
        object FacebookAccountRemovedNotificationVisible : Effect()
        /**
         * Carries the throwable, but the reducer ignores it and stores a fixed
         * VerificationError.FacebookAccountBusy instead.
         */
        class FacebookAccountBusy(val error: Throwable) : Effect()

        // ---------------------- Google -------------------------------//
        object GoogleAccountAddedNotificationVisible : Effect()
        object GoogleAccountRemovedNotificationVisible : Effect()
        class GoogleAccountBusy(val error: Throwable) : Effect()

        // ---------------------- Vkontakte -------------------------------//
        object VkAccountAddedNotificationVisible : Effect()
        object VkAccountRemovedNotificationVisible : Effect()
        class VkAccountBusy(val error: Throwable) : Effect()

        object ErrorCleared : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        /**
         * Emitted 5 seconds after any added or removed notification, whichever account it belongs
         * to.
         */
        object NotificationsCleared : Effect()
        object LoadingStarted : Effect()
    }

    sealed class News {
        object BackClicked : News()
    }

    class VerificationActor(
        private val logInToFacebookAccount: LogInToFacebookAccountUseCase,
        private val addFacebookToken: AddFacebookTokenUseCase,
        private val removeFacebookToken: RemoveFacebookTokenUseCase,
        private val logInToGoogleAccount: LogInToGoogleAccountUseCase,
        private val addGoogleToken: AddGoogleTokenUseCase,
        private val removeGoogleToken: RemoveGoogleTokenUseCase,
        private val logInToVkAccount: LogInToVkAccountUseCase,
        private val addVkToken: AddVkTokenUseCase,
        private val removeVkToken: RemoveVkTokenUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Every when branch returns an Effect stream, and the when must cover every Wish, so a new
         * Wish needs a branch here. A failure not handled inside a branch, such as a failed token
         * removal or connection check, goes through the outer error lambda. The stream is then
         * moved to the Android main thread, so the reducer also receives timer emissions there.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> = when (wish) {
            Wish.SelectFacebookAccountAction -> selectFbAccountAction(state.isFacebookAdded)
            Wish.SelectGoogleAccountAction -> selectGoogleAccountAction(state.isGoogleAdded)
            Wish.SelectVkAccountAction-> selectVkAccountAction(state.isVkAdded)
            Wish.NavigateBack -> noEffect()
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
        }.onError(Effect.ErrorCleared) { error ->
            ErrorParser.parseError(error).let { firebaseError ->
                FirebaseCrashlyticsManager.recordException(firebaseError)
                // The reducer stores the result of ErrorParser, not the raw throwable, and the
                // same parsed value is the one recorded in Crashlytics.
                Effect.ErrorOccurred(error = firebaseError)
            }
        }.observeOn(AndroidSchedulers.mainThread())

        private fun selectFbAccountAction(isFacebookAdded: Boolean): Observable<Effect> = if (isFacebookAdded) {
            // A true flag means the account is already linked, so selecting it again unlinks it.
            removeFbToken()
        } else {
            loginToFbAccount()
        }

        /**
         * Emits LoadingStarted on subscription, before the removal starts. For each item the
         * removal emits, it then sends FacebookAccountRemovedNotificationVisible at once and
         * NotificationsCleared 5 seconds later.
         */
        private fun removeFbToken(): Observable<Effect> = removeFacebookToken.invoke()
            .toObservable()
            .flatMap {
                // Observable.timer runs on RxJava's computation scheduler by default; the
                // observeOn in invoke brings its emission back to the main thread.
                Observable.timer(5, TimeUnit.SECONDS)
                    .map<Effect> { Effect.NotificationsCleared }
                    .startWith(Effect.FacebookAccountRemovedNotificationVisible)
            }.startWith(Effect.LoadingStarted)

        /**
         * Emits NoEffect at once. LoadingStarted comes only after the login returns a user, so
         * isLoading stays false while the login itself runs. Then user.id and user.token are
         * passed to the add call, followed by the added notification and, 5 seconds later,
         * NotificationsCleared.
         */
        private fun loginToFbAccount(): Observable<Effect> = logInToFacebookAccount.invoke()
            .flatMapObservable { user ->
                addFacebookToken.invoke(userId = user.id, token = user.token)
                    .toObservable()
                    .flatMap {
                        Observable.timer(5, TimeUnit.SECONDS)
                            .map<Effect> { Effect.NotificationsCleared }
                            .startWith(Effect.FacebookAccountAddedNotificationVisible)
                    }.startWith(Effect.LoadingStarted)
            }.onError(Effect.ErrorCleared) { error ->
                FirebaseCrashlyticsManager.recordException(error)
                // A failure in either the login or the token add is recorded unparsed and becomes
                // FacebookAccountBusy. So this path never reaches the ErrorParser handling in
                // invoke.
                Effect.FacebookAccountBusy(error = error)
            }.startWith(Effect.NoEffect)

        /**
         * Same toggle as Facebook, driven by isGoogleAdded.
         */
        private fun selectGoogleAccountAction(isGoogleAdded: Boolean): Observable<Effect> = if (isGoogleAdded) {
            removeGoogleAccountToken()
        } else {
            loginToGoogleAccount()
        }

        private fun removeGoogleAccountToken(): Observable<Effect> = removeGoogleToken.invoke()
            .toObservable()
            .flatMap {
                Observable.timer(5, TimeUnit.SECONDS)
                    .map<Effect> { Effect.NotificationsCleared }
                    .startWith(Effect.GoogleAccountRemovedNotificationVisible)
            }.startWith(Effect.LoadingStarted)

        /**
         * Same sequence as loginToFbAccount: NoEffect, then LoadingStarted only after the login
         * succeeds, then the add call, the notification and a clear 5 seconds later. Any failure
         * becomes GoogleAccountBusy.
         */
        private fun loginToGoogleAccount(): Observable<Effect> = logInToGoogleAccount.invoke()
            .flatMapObservable { user ->
                addGoogleToken.invoke(userId = user.id, token = user.token)
                    .toObservable()
                    .flatMap {
                        Observable.timer(5, TimeUnit.SECONDS)
                            .map<Effect> { Effect.NotificationsCleared }
                            .startWith(Effect.GoogleAccountAddedNotificationVisible)
                    }.startWith(Effect.LoadingStarted)
            }.onError(Effect.ErrorCleared) { error ->
                FirebaseCrashlyticsManager.recordException(error)
                Effect.GoogleAccountBusy(error = error)
            }.startWith(Effect.NoEffect)

        /**
         * Same toggle as Facebook, driven by isVkAdded.
         */
        private fun selectVkAccountAction(isVkAdded: Boolean): Observable<Effect> = if (isVkAdded) {
            removeVkAccountToken()
        } else {
            loginToVkAccount()
        }

        private fun removeVkAccountToken(): Observable<Effect> = removeVkToken.invoke()
            .toObservable()
            .flatMap {
                Observable.timer(5, TimeUnit.SECONDS)
                    .map<Effect> { Effect.NotificationsCleared }
                    .startWith(Effect.VkAccountRemovedNotificationVisible)
            }.startWith(Effect.LoadingStarted)

        /**
         * Same sequence as loginToFbAccount, with failures of the login or the add mapped to
         * VkAccountBusy.
         */
        private fun loginToVkAccount(): Observable<Effect> = logInToVkAccount.invoke()
            .flatMapObservable { user ->
                addVkToken.invoke(userId = user.id, token = user.token)
                    .toObservable()
                    .flatMap {
                        Observable.timer(5, TimeUnit.SECONDS)
                            .map<Effect> { Effect.NotificationsCleared }
                            .startWith(Effect.VkAccountAddedNotificationVisible)
                    }.startWith(Effect.LoadingStarted)
            }.onError(Effect.ErrorCleared) { error ->
                FirebaseCrashlyticsManager.recordException(error)
                Effect.VkAccountBusy(error = error)
            }.startWith(Effect.NoEffect)

        /**
         * NavigateBack must still yield one effect, because the news publisher only runs after an
         * effect; this NoEffect is what lets BackClicked be published.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * Maps every emitted status; only ConnectionStatus.Connected gives true.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase.invoke()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    object VerificationReducer : Reducer<State, Effect> {
        /**
         * The when must cover every Effect, so a new Effect needs a branch here.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            // isLoading is set back to false by the added, removed, busy and ErrorOccurred
            // effects. NotificationsCleared and ErrorCleared leave it unchanged.
            Effect.LoadingStarted -> state.copy(isLoading = true)
            is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            // ---------------------- Facebook -------------------------------//
            Effect.FacebookAccountAddedNotificationVisible -> state.copy(
                isFacebookAdded = true,
                isFacebookAddedNotificationVisible = true,
                isLoading = false
            )
            // Clearing isFacebookAdded means the next Facebook selection runs the login path
            // again.
            Effect.FacebookAccountRemovedNotificationVisible -> state.copy(
                isFacebookAdded = false,
                isFacebookRemovedNotificationVisible = true,
                isLoading = false
            )
            is Effect.FacebookAccountBusy -> state.copy(
                isLoading = false,
                error = VerificationError.FacebookAccountBusy
            )
            // ---------------------- Google -------------------------------//
            Effect.GoogleAccountAddedNotificationVisible -> state.copy(
                isGoogleAdded = true,
                isGoogleAddedNotificationVisible = true,
                isLoading = false
            )
            Effect.GoogleAccountRemovedNotificationVisible -> state.copy(
                isGoogleAdded = false,
                isGoogleRemovedNotificationVisible = true,
                isLoading = false
            )
            is Effect.GoogleAccountBusy -> state.copy(
                isLoading = false,
                error = VerificationError.GoogleAccountBusy
            )
            // ---------------------- Vkontakte -------------------------------//
            Effect.VkAccountAddedNotificationVisible -> state.copy(
                isVkAdded = true,
                isVkAddedNotificationVisible = true,
                isLoading = false
            )
            Effect.VkAccountRemovedNotificationVisible -> state.copy(
                isVkAdded = false,
                isVkRemovedNotificationVisible = true,
                isLoading = false
            )
            is Effect.VkAccountBusy -> state.copy(
                isLoading = false,
                error = VerificationError.VkAccountBusy
            )

            is Effect.ErrorOccurred -> state.copy(isLoading = false, error = effect.error)
            // Resets only the error; isLoading and the notification flags keep their values.
            Effect.ErrorCleared -> state.copy(error = null)
            // Resets all six flags at once. So a timer from one account also hides a notification
            // shown later for another account within those 5 seconds.
            Effect.NotificationsCleared -> state.copy(
                isFacebookAddedNotificationVisible = false,
                isFacebookRemovedNotificationVisible = false,
                isGoogleAddedNotificationVisible = false,
                isGoogleRemovedNotificationVisible = false,
                isVkAddedNotificationVisible = false,
                isVkRemovedNotificationVisible = false
            )
            // Used for the NoEffect that starts each login and for NavigateBack, neither of which
            // changes state.
            Effect.NoEffect -> state
        }
    }

    object VerificationNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        /**
         * The result depends only on the wish. For NavigateBack the effect is NoEffect, so
         * BackClicked is published exactly once per back wish; every other wish publishes nothing.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when (wish) {
            Wish.SelectFacebookAccountAction -> null
            Wish.SelectGoogleAccountAction -> null
            Wish.GetInternetConnectionStatus -> null
            Wish.SelectVkAccountAction -> null
            Wish.NavigateBack -> News.BackClicked
        }
    }
}
