/*
 * Drives the delete-account screen as an MVICore actor-reducer feature. On creation the
 * bootstrapper asks for the connection status. Each wish goes to the actor, which turns it into a
 * stream of effects, and the reducer folds each effect into a new State. The news publisher turns
 * back navigation and a completed deletion into one-off News. State starts as not loading, with no
 * error and connected, so the screen assumes a connection until the first status arrives.
 */
package ooo.just.features.deleteaccount

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.usecases.DeleteUserAccountUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.deleteaccount.DeleteAccountFeature.DeleteAccountActor
import ooo.just.features.deleteaccount.DeleteAccountFeature.DeleteAccountNewsPublisher
import ooo.just.features.deleteaccount.DeleteAccountFeature.DeleteAccountReducer
import ooo.just.features.deleteaccount.DeleteAccountFeature.Effect
import ooo.just.features.deleteaccount.DeleteAccountFeature.News
import ooo.just.features.deleteaccount.DeleteAccountFeature.State
import ooo.just.features.deleteaccount.DeleteAccountFeature.Wish

import retrofit2.HttpException

class DeleteAccountFeature(
    deleteUserAccount: DeleteUserAccountUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = State(),
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    actor = DeleteAccountActor(
        deleteUserAccountUseCase = deleteUserAccount,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = DeleteAccountReducer(),
    newsPublisher = DeleteAccountNewsPublisher()
) {

    enum class Wish {
        DeleteAccount,
        NavigateBack,
        GetInternetConnectionStatus
    }

    sealed class Effect {
        object StartedLoading : Effect()
        class UnknownError(val error: Throwable) : Effect()
        object ErrorsCleared : Effect()
        object NoEffect : Effect()
        object AccountDeleted : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean): Effect()
    }

    data class State(
        val isLoading: Boolean = false,
        val isUnknownError: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    enum class News {
        AccountDeleted,
        BackClicked
    }

    class DeleteAccountNewsPublisher: NewsPublisher<Wish, Effect, State, News> {

        /**
         * The wish is checked first, so NavigateBack, whose only effect is NoEffect, always yields
         * BackClicked; otherwise only an AccountDeleted effect yields news, and every other pair
         * yields none.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            wish == Wish.NavigateBack -> News.BackClicked
            effect == Effect.AccountDeleted -> News.AccountDeleted
            else -> null
        }

    }

    class DeleteAccountActor(
        private val deleteUserAccountUseCase: DeleteUserAccountUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {
        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * Each status the use case emits becomes an effect, true only for
         * ConnectionStatus.Connected and false for any other value.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }

        /**
         * Emits StartedLoading first, then AccountDeleted once the deletion completes; the error
         * handler sits after startWith and so covers the whole chain. For example, an HTTP 404
         * gives StartedLoading then AccountDeleted, while a 500 gives StartedLoading and then the
         * error, which is left to the handler in invoke.
         */
        private fun deleteUserAccount(): Observable<Effect> {
            return deleteUserAccountUseCase()
                .andThen(
                    Observable.just<Effect>(Effect.AccountDeleted)
                )
                .startWith(Effect.StartedLoading)
                .onErrorResumeNext { error: Throwable ->
                    // A 404 is treated as the account being already deleted
                    if (error is HttpException && error.code() == 404) {
                        Observable.just(Effect.AccountDeleted)
                    } else {
                        Observable.error(error)
                    }
                }
        }

        /**
         * Errors from any branch are recorded in Crashlytics and turned into UnknownError, with
         * ErrorsCleared also passed to the handler, and all effects are delivered on the Android
         * main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> = when (wish) {
            Wish.NavigateBack -> noEffect()
            Wish.DeleteAccount -> deleteUserAccount()
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
        }.onError(Effect.ErrorsCleared) { exception ->
            FirebaseCrashlyticsManager.recordException(exception)
            return@onError Effect.UnknownError(exception)
        }.observeOn(AndroidSchedulers.mainThread())

    }

    class DeleteAccountReducer : Reducer<State, Effect> {

        /**
         * UnknownError ends loading and keeps the throwable; ErrorsCleared resets both error
         * fields; NoEffect and AccountDeleted only end loading; a connection status effect changes
         * only isConnectToInternet.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            Effect.StartedLoading -> state.copy(isLoading = true, error = null)
            is Effect.UnknownError -> state.copy(
                isLoading = false,
                isUnknownError = true,
                error = effect.error
            )
            Effect.ErrorsCleared -> state.copy(isUnknownError = false, error = null)
            Effect.NoEffect -> state.copy(isLoading = false)
            Effect.AccountDeleted -> state.copy(isLoading = false)
            is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
        }

    }

}
