/*
 * Runs the favorites contacts screen as an MVICore feature, turning UI wishes into effect streams,
 * reducing those effects into an immutable State and publishing one-off News. The actor maps each
 * wish to an Observable of effects, the reducer folds each effect into State, and the news
 * publisher looks at the originating wish. The actor keeps a shared interrupt relay so that a new
 * filtered search ends the previous one. When the feature is created, the bootstrapper requests
 * the connection status.
 */
package ooo.just.features.justcontacts.favorites

import com.badoo.mvicore.feature.ActorReducerFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.entities.ContactFilter
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.ContactFilterEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.usecases.GetFavoriteUsersUseCase
import ooo.just.domain.usecases.SearchFavoriteUsersUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.justcontacts.favorites.FavoritesFeature.Effect
import ooo.just.features.justcontacts.favorites.FavoritesFeature.News
import ooo.just.features.justcontacts.favorites.FavoritesFeature.State

class FavoritesFeature(
    getFavorites: GetFavoriteUsersUseCase,
    searchFavorites: SearchFavoriteUsersUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : ActorReducerFeature<FavoritesFeature.Wish,
        Effect, State, News>(
    initialState = State(),
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    actor = FavoritesActor(
        getFavorites,
        searchFavorites,
        getInternetConnectionStatusUseCase
    ),
    reducer = FavoritesReducer,
    newsPublisher = FavoritesNewsPublisher
) {

    sealed class Wish {
        object LoadFavoriteUsers : Wish()
        object GetInternetConnectionStatus : Wish()
        class LoadFilteredFavoriteUsers(val filter: ContactFilter) : Wish()
        class ShowProfile(val user: UserEntity) : Wish()
    }

    sealed class Effect {
        object LoadingStarted : Effect()
        class FavoriteUsersShown(val users: List<UserEntity>) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        object NoEffect : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object ClearError : Effect()
    }

    // isConnectToInternet starts as true, so the screen counts as online until an
    // InternetConnectionStatus effect says otherwise.
    data class State(
        val users: List<UserEntity> = listOf(),
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    ) {
        /**
         * This is also true in the initial state, before any load, so only isLoading tells "not
         * loaded yet" apart from "no favorites".
         */
        fun isEmpty() = users.isEmpty()
    }

    sealed class News {
        class UserClicked(val user: UserEntity) : News()
    }

    class FavoritesActor(
        private val getFavorites: GetFavoriteUsersUseCase,
        private val searchFavorites: SearchFavoriteUsersUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : (State, Wish) -> Observable<out Effect> {

        // Emitting here cancels a filtered search that is still running
        private val interruptSignal = PublishRelay.create<Unit>()

        /**
         * Every branch goes through onError, with ClearError and a lambda that reports the
         * throwable to Crashlytics and maps it to ErrorOccurred. The resulting effects are
         * delivered on the Android main thread.
         */
        override fun invoke(state: State, wish: Wish) = when (wish) {
            Wish.LoadFavoriteUsers -> loadFavorites()
            is Wish.ShowProfile -> noEffect()
            is Wish.LoadFilteredFavoriteUsers -> loadFilteredFavorites(wish.filter.entity)
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
        }.onError(Effect.ClearError, errorEffect = { throwable ->
            FirebaseCrashlyticsManager.recordException(throwable)
            Effect.ErrorOccurred(throwable)
        }).observeOn(AndroidSchedulers.mainThread())

        /**
         * This stream does not use interruptSignal, so a later filtered search does not cancel a
         * running unfiltered load.
         */
        private fun loadFavorites(): Observable<Effect> {
            return getFavorites()
                .map<Effect> { Effect.FavoriteUsersShown(it) }
                .startWith(Effect.LoadingStarted)
        }

        private fun loadFilteredFavorites(filter: ContactFilterEntity): Observable<Effect> {
            // The signal fires before the new stream is subscribed. It ends the earlier search's
            // takeUntil, and because PublishRelay does not replay, the new search never sees its
            // own signal. For example, filtering "a" and then "ab" completes the "a" stream, so
            // late "a" results cannot overwrite the "ab" ones.
            interruptSignal.accept(Unit)
            return searchFavorites(filter)
                .toObservable()
                .map<Effect> { Effect.FavoriteUsersShown(it) }
                .startWith(Effect.LoadingStarted)
                .takeUntil(interruptSignal)
        }

        /**
         * ShowProfile leaves the state untouched. The single NoEffect still gives the news
         * publisher an effect to run on for this wish.
         */
        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        /**
         * Any status other than Connected maps to false. No LoadingStarted is emitted here, so
         * isLoading is not affected.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase()
                .map { connectionStatus -> Effect.InternetConnectionStatus(connectionStatus == ConnectionStatus.Connected) }
        }
    }

    object FavoritesReducer : (State, Effect) -> State {
        /**
         * LoadingStarted sets isLoading, and FavoriteUsersShown or ErrorOccurred clears it. An
         * error stays in the state until a ClearError effect nulls it.
         */
        override fun invoke(state: State, effect: Effect) = when (effect) {
            Effect.NoEffect -> state
            is Effect.FavoriteUsersShown -> state.copy(users = effect.users, isLoading = false)
            Effect.LoadingStarted -> state.copy(isLoading = true)
            Effect.ClearError -> state.copy(error = null)
            is Effect.ErrorOccurred -> state.copy(error = effect.error, isLoading = false)
            is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
        }
    }

    object FavoritesNewsPublisher : (Wish, Effect, State) -> News? {
        /**
         * This decides by the wish rather than the effect, so only ShowProfile produces News,
         * carrying the clicked user. Every other wish yields null.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when (wish) {
            is Wish.ShowProfile -> News.UserClicked(wish.user)
            else -> null
        }
    }
}
