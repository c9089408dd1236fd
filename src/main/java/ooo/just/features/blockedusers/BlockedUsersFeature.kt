/*
 * Runs the blocked-users screen as an MVICore feature. Each wish goes to the Actor, which calls
 * the use cases and emits effects. The Reducer folds each effect into an immutable State, and the
 * NewsPublisher turns navigation wishes into one-off news. On creation the Bootstrapper asks for
 * the connection status and then for the blocked list. Every actor stream is observed on the
 * Android main thread, so state updates reach subscribers there.
 */
package ooo.just.features.blockedusers

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.usecases.GetBlockedUsersUseCase
import ooo.just.domain.usecases.UnblockUserUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase

class BlockedUsersFeature(
    getBlockedUsers: GetBlockedUsersUseCase,
    unblockUser: UnblockUserUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<
        BlockedUsersFeature.Wish,
        BlockedUsersFeature.Effect,
        BlockedUsersFeature.State,
        BlockedUsersFeature.News>(
    initialState = State(),
    bootstrapper = Bootstrapper,
    actor = Actor(getBlockedUsers, unblockUser, getInternetConnectionStatusUseCase),
    reducer = Reducer,
    newsPublisher = NewsPublisher
) {

    /**
     * Maps each wish to a stream of effects. It receives the state current at dispatch time, and
     * unblockUser needs that state to work out which users remain.
     */
    class Actor(
        private val getBlockedUsers: GetBlockedUsersUseCase,
        private val unblockedUser: UnblockUserUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : (State, Wish) -> Observable<out Effect> {
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                // Emits LoadingStarted first and then BlockedUsersShown, so isLoading goes true
                // and then false.
                Wish.LoadBlockedUsers -> loadBlockedUsers()
                is Wish.UnblockUser -> unblockUser(wish.user, state.blockedUsers)
                is Wish.ShowBlockedUserOptions -> showOptions(wish.user)
                Wish.HideBlockedUserOptions -> hideOptions()
                is Wish.ShowUserProfile -> noEffect()
                Wish.NavigateBack -> noEffect()
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
                // Errors are parsed, reported and turned into an ErrorOccurred effect
                .onError(Effect.ErrorCleared) { error ->
                    val networkError = ErrorParser.parseError(error)
                    // The parsed error, not the raw throwable, is both reported and stored in
                    // state.
                    FirebaseCrashlyticsManager.recordException(networkError)
                    Effect.ErrorOccurred(networkError)
                }
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * The Single is turned into an Observable so that LoadingStarted can be prepended to it.
         */
        private fun loadBlockedUsers(): Observable<Effect> {
            return getBlockedUsers()
                .toObservable()
                .map { users -> Effect.BlockedUsersShown(users) as Effect }
                .startWith(Effect.LoadingStarted)
        }

        /**
         * The list is not fetched again after unblocking. The state's snapshot is filtered
         * locally, and only after the unblock completable succeeds. For example, [A, B, C] with B
         * unblocked yields [A, C]. Every entry equal to the user is removed.
         */
        private fun unblockUser(
            user: UserEntity,
            blockedUsers: List<UserEntity>
        ): Observable<Effect> {
            return unblockedUser(user.alias)
                .andThen(Observable.just<Effect>(
                    Effect.UserUnblocked(
                        users = blockedUsers.filterNot { it == user }
                    )
                ))
                .startWith(Effect.LoadingStarted)
        }

        private fun showOptions(
            user: UserEntity
        ): Observable<Effect> {
            return Observable.just(Effect.OptionsMenuShown(user))
        }

        private fun hideOptions(): Observable<Effect> {
            return Observable.just(Effect.OptionsMenuHided)
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        /**
         * Only ConnectionStatus.Connected counts as online; any other status maps to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase()
                .map { status ->
                    Effect.InternetConnectionStatus(
                        isConnectToInternet = status == ConnectionStatus.Connected
                    ) as Effect
                }
        }
    }

    /**
     * fromArray emits in order, so the connection status is requested before the blocked list.
     */
    object Bootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> {
            return Observable.fromArray(
                Wish.GetInternetConnectionStatus,
                Wish.LoadBlockedUsers
            )
        }
    }

    /**
     * A pure function: every branch returns a copy of the state or the state itself and performs
     * no side effects.
     */
    object Reducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                Effect.LoadingStarted -> {
                    state.copy(isLoading = true)
                }
                is Effect.UserUnblocked -> {
                    // Unblocking also closes the options menu and clears the selection, because
                    // the selected user has just left the list.
                    state.copy(
                        blockedUsers = effect.users,
                        selectedUser = null,
                        isOptionsMenuVisible = false,
                        isLoading = false,
                    )
                }
                is Effect.BlockedUsersShown -> {
                    // Leaves the selection and menu visibility untouched; only the list and the
                    // loading flag change.
                    state.copy(
                        blockedUsers = effect.users,
                        isLoading = false,
                    )
                }
                is Effect.OptionsMenuShown -> {
                    state.copy(
                        selectedUser = effect.user,
                        isOptionsMenuVisible = true,
                    )
                }
                Effect.OptionsMenuHided -> {
                    state.copy(selectedUser = null, isOptionsMenuVisible = false)
                }
                is Effect.InternetConnectionStatus -> {
                    state.copy(isConnectToInternet = effect.isConnectToInternet)
                }
                is Effect.ErrorOccurred -> {
                    // Clears isLoading so a failed load or unblock does not leave the spinner on.
                    state.copy(
                        isLoading = false,
                        error = effect.error
                    )
                }
                // Only the error is reset; the other fields keep their values.
                Effect.ErrorCleared -> {
                    state.copy(error = null)
                }
                // Returning the same instance leaves the state unchanged, so the update is a
                // no-op.
                Effect.NoEffect -> state
            }
        }
    }

    /**
     * Only ShowUserProfile and NavigateBack produce news. The effect and state arguments are
     * ignored, so each such wish yields exactly one news item through its single NoEffect.
     */
    object NewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(
            wish: Wish,
            effect: Effect,
            state: State
        ): News? {
            return when (wish) {
                is Wish.ShowUserProfile -> News.UserClicked(user = wish.user)
                Wish.NavigateBack -> News.BackClicked
                else -> null
            }
        }
    }

    /**
     * Intents the UI sends in. The object wishes carry no data, while the class wishes carry the
     * user they act on.
     */
    sealed class Wish {
        object LoadBlockedUsers : Wish()
        object HideBlockedUserOptions : Wish()
        object NavigateBack : Wish()
        object GetInternetConnectionStatus : Wish()
        class UnblockUser(
            val user: UserEntity
        ) : Wish()
        class ShowBlockedUserOptions(
            val user: UserEntity
        ) : Wish()
        class ShowUserProfile(
            val user: UserEntity
        ) : Wish()
    }

    /**
     * Results produced by the Actor; each one is consumed by exactly one Reducer branch.
     */
    sealed class Effect {
        object LoadingStarted : Effect()
        object OptionsMenuHided : Effect()
        object NoEffect : Effect()
        object ErrorCleared : Effect()
        class OptionsMenuShown(
            val user: UserEntity
        ) : Effect()
        class InternetConnectionStatus(
            val isConnectToInternet: Boolean
        ) : Effect()
        class BlockedUsersShown(
            val users: List<UserEntity>
        ) : Effect()
        class UserUnblocked(
            val users: List<UserEntity>
        ) : Effect()
        class ErrorOccurred(
            val error: Throwable
        ) : Effect()
    }

    /**
     * Single-shot events for navigation. They are kept out of State so that they are not replayed
     * to new subscribers.
     */
    sealed class News {
        class UserClicked(val user: UserEntity) : News()
        object BackClicked : News()
    }

    /**
     * The defaults describe a screen before any data arrives: an empty list, no loading, no menu,
     * no error, and an online connection assumed until the status effect arrives.
     */
    data class State(
        val blockedUsers: List<UserEntity> = emptyList(),
        val isLoading: Boolean = false,
        val isOptionsMenuVisible: Boolean = false,
        val selectedUser: UserEntity? = null,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    ) {
        /**
         * isEmpty is also true before the first load completes, so it needs isLoading to tell "no
         * blocked users" apart from "not loaded yet".
         */
        val isEmpty get() = blockedUsers.isEmpty()
    }
}
