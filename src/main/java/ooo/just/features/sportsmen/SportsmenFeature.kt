/*
 * Shows a sport club's sportsmen as an MVICore feature and lets the user page through them, open
 * an options menu on one, remove them after confirmation, start a chat or open their profile. The
 * Actor turns each Wish into a stream of Effects, using the club and connection use cases where
 * needed. The Reducer folds those Effects into an immutable State. The NewsPublisher turns some
 * wish/effect pairs into one-off News for the host screen. Removal relies on call order:
 * ShowOptionsMenu stores the selected user, WantRemoveFromMembers asks for confirmation, and
 * RemoveFromMembers acts on that stored user.
 */
package ooo.just.features.sportsmen

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.constants.LIMIT_150
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.sportclub.GetClubSportsmenUseCase
import ooo.just.domain.usecases.sportclub.RemoveSportsmenRequestUseCase
import ooo.just.features.sportsmen.SportsmenFeature.Effect
import ooo.just.features.sportsmen.SportsmenFeature.Effect.*
import ooo.just.features.sportsmen.SportsmenFeature.News
import ooo.just.features.sportsmen.SportsmenFeature.State
import ooo.just.features.sportsmen.SportsmenFeature.Wish

/**
 * The constructor only passes the three use cases into a new Actor. Bootstrapper, Reducer and
 * NewsPublisher are stateless singletons shared by every instance.
 */
internal class SportsmenFeature(
    initialState: State,
    getClubSportsmen: GetClubSportsmenUseCase,
    removeSportsman: RemoveSportsmenRequestUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = Bootstrapper,
    actor = Actor(
        getClubSportsmen = getClubSportsmen,
        removeSportsman = removeSportsman,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase,
    ),
    reducer = Reducer,
    newsPublisher = NewsPublisher,
) {

    sealed class Wish {
        class ShowUserProfile(val alias: String) : Wish()
        class ShowOptionsMenu(val user: UserEntity) : Wish()

        object LoadSportsmen : Wish()
        object LoadMoreSportsmen : Wish()

        object RemoveFromMembers : Wish()

        object WantRemoveFromMembers : Wish()

        object RemoveFromMembersCanceled: Wish()
        object CancelOptionsMenu : Wish()
        object NavigateBack : Wish()
        object GetInternetConnectionStatus: Wish()
        object Message: Wish()
    }

    sealed class Effect {

        class SportsmenLoaded(val sportsmen: List<UserEntity>) : Effect()
        /**
         * newOffset travels with the page, so the offset is committed in State only once that page
         * has arrived; a failed request leaves the old offset in place.
         */
        class MoreSportsmenLoaded(val sportsmen: List<UserEntity>, val newOffset: Int) : Effect()

        class SportsmenFromClubMembersRemoved(val sportsmen: List<UserEntity>) : Effect()

        class OptionsMenuShown(val user: UserEntity) : Effect()
        object WantRemoveFromMembers: Effect()
        object RemoveFromMembersCanceled: Effect()
        object OptionsMenuHidden : Effect()
        object SendMessage: Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object ClearError: Effect()
        object NoEffect : Effect()

        object LoadingStarted : Effect()
        object LoadingMoreStarted : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    /**
     * alias picks the club to query, and limit is both the page size and the threshold for
     * areAllDataLoaded. selectedUser stays set after the menu closes for confirmation, so
     * RemoveFromMembers and Message can still use it.
     */
    data class State(
        val alias: String,
        val sportsmen: List<UserEntity> = emptyList(),
        val selectedUser: UserEntity? = null,
        val confirmation: Confirmation? = null,
        val optionsMenuVisible: Boolean = false,
        val isLoading: Boolean = false,
        val isLoadingMore: Boolean = false,
        val areAllDataLoaded: Boolean = false,
        val error: Throwable? = null,
        val limit: Int = LIMIT_150,
        val offset: Int = 0,
        val isConnectToInternet: Boolean = true,
    )

    sealed class News {
        class UserProfileClicked(val alias: String) : News()
        class Chat(val chat: ChatEntity): News()
        object BackClicked : News()
        object SportsmenListChange: News()

    }

    /**
     * The connection status wish is emitted before LoadSportsmen, so the Actor handles it first
     * when the feature starts.
     */
    object Bootstrapper : () -> Observable<Wish> {
        override fun invoke() = Observable.just(Wish.GetInternetConnectionStatus, Wish.LoadSportsmen)
    }

    class Actor(
        private val getClubSportsmen: GetClubSportsmenUseCase,
        private val removeSportsman: RemoveSportsmenRequestUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : (State, Wish) -> Observable<out Effect> {
        /**
         * Every branch returns an Observable<Effect>. The error handler turns a failure from any
         * branch into an ErrorOccurred effect, and effects are observed on the Android main thread
         * before they reach the Reducer.
         */
        @Suppress("RemoveExplicitTypeArguments")
        override fun invoke(state: State, wish: Wish): Observable<Effect> =
            when (wish) {

                is Wish.NavigateBack -> noEffect()

                is Wish.LoadSportsmen -> loadSportsmen(state)

                is Wish.LoadMoreSportsmen -> loadMoreSportsmen(state)

                is Wish.ShowUserProfile -> noEffect()

                is Wish.ShowOptionsMenu -> showOptionsMenu(wish.user)

                is Wish.CancelOptionsMenu -> cancelOptionsMenu()

                is Wish.RemoveFromMembers -> removeFromMembers(state.selectedUser, state.sportsmen)

                is Wish.WantRemoveFromMembers -> wantRemoveFromMembers()
                is Wish.RemoveFromMembersCanceled -> removeFromMembersCanceled()
                is Wish.Message -> sendMessage()

                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
                .onError(ClearError) { error ->
                    val parsedError = ErrorParser.parseError(error)
                    // The parsed error, not the raw throwable, is both recorded and stored in
                    // State, so the screen and the crash report see the same value.
                    FirebaseCrashlyticsManager.recordException(parsedError)
                    ErrorOccurred(parsedError)
                }
                .observeOn(AndroidSchedulers.mainThread())

        private fun removeFromMembersCanceled(): Observable<Effect> = Observable.just(RemoveFromMembersCanceled)

        private fun wantRemoveFromMembers(): Observable<Effect> = Observable.just(WantRemoveFromMembers)


        private fun noEffect(): Observable<Effect> = Observable.just(NoEffect)

        /**
         * Reads offset and limit from the current State and emits LoadingStarted before the
         * request, so isLoading is set before any result or error arrives.
         */
        private fun loadSportsmen(state: State): Observable<Effect> =
            getClubSportsmen(
                alias = state.alias,
                offset = state.offset,
                limit = state.limit,
            )
                .toObservable()
                .map<Effect>(::SportsmenLoaded)
                .startWith(LoadingStarted)

        /**
         * The next page starts one limit past the current offset. For example, with offset 0 and
         * limit 20, the request uses offset 20, and MoreSportsmenLoaded carries 20 for the Reducer
         * to store.
         */
        private fun loadMoreSportsmen(state: State): Observable<Effect> {
            val newOffset = state.offset + state.limit
            return getClubSportsmen(
                alias = state.alias,
                offset = newOffset,
                limit = state.limit,
            )
                .toObservable()
                .map<Effect> { sportsmen -> MoreSportsmenLoaded(sportsmen, newOffset) }
                .startWith(LoadingMoreStarted)
        }

        /**
         * The filtered list comes from the sportsmen captured when the wish arrived, and it is
         * emitted only after the removal completes. If no user is selected, for example after
         * CancelOptionsMenu cleared it, nothing is requested and NoEffect is emitted.
         */
        private fun removeFromMembers(user: UserEntity?, sportsmen: List<UserEntity>): Observable<Effect> {
            return if (user != null) {
                removeSportsman(user.id)
                    .andThen(
                        Observable.just<Effect>(
                            SportsmenFromClubMembersRemoved(sportsmen = sportsmen.filter { it.id != user.id }),
                        )
                    )
                    .startWith(NoEffect)
            } else {
                noEffect()
            }
        }

        /**
         * A null user yields NoEffect, which leaves State unchanged, so no menu opens.
         */
        private fun showOptionsMenu(user: UserEntity?): Observable<Effect> {
            val effect = user?.let { OptionsMenuShown(it) } ?: NoEffect
            return Observable.just(effect)
        }

        private fun cancelOptionsMenu(): Observable<Effect> = Observable.just(OptionsMenuHidden)

        private fun sendMessage(): Observable<Effect> = Observable.just(SendMessage)

        /**
         * Only ConnectionStatus.Connected maps to true; every other status counts as offline.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> = getInternetConnectionStatusUseCase()
            .map { connectionStatus ->
                InternetConnectionStatus(
                    isConnectToInternet = connectionStatus == ConnectionStatus.Connected,
                )
            }
    }

    /**
     * SportsmenLoaded replaces the list and resets offset to 0, so the next LoadMoreSportsmen asks
     * for the page at offset limit.
     */
    object Reducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is NoEffect -> state

                is SportsmenLoaded ->
                    state.copy(
                        sportsmen = effect.sportsmen,
                        isLoading = false,
                        areAllDataLoaded = effect.sportsmen.size < state.limit,
                        offset = 0,
                    )

                is MoreSportsmenLoaded -> {
                    // The new page is appended, and paging is considered finished when a page
                    // comes back short. With limit 20, a page of 12 sets areAllDataLoaded, while a
                    // page of exactly 20 leaves it false, so one more request is made even if it
                    // turns out empty.
                    state.copy(
                        sportsmen = state.sportsmen + effect.sportsmen,
                        isLoadingMore = false,
                        areAllDataLoaded = effect.sportsmen.size < state.limit,
                        offset = effect.newOffset,
                    )
                }

                is ErrorOccurred -> {
                    // Both loading flags are cleared and the menu is hidden, but selectedUser and
                    // confirmation are kept, so a confirmation dialog stays open after a failed
                    // removal.
                    state.copy(
                        optionsMenuVisible = false,
                        isLoading = false,
                        isLoadingMore = false,
                        error = effect.error,
                    )
                }

                is OptionsMenuShown -> {
                    // The user is stored here, and this is the only place selectedUser is set,
                    // which RemoveFromMembers and Message depend on.
                    state.copy(
                        selectedUser = effect.user,
                        optionsMenuVisible = true,
                    )
                }

                is RemoveFromMembersCanceled -> state.copy(confirmation = null)

                is WantRemoveFromMembers -> {
                    // Hides the menu but keeps selectedUser, so confirming the removal can still
                    // act on that user.
                    state.copy(
                        optionsMenuVisible = false,
                        confirmation = Confirmation.LeaveSportClub,
                    )
                }

                is OptionsMenuHidden -> {
                    // Clearing selectedUser here makes a later RemoveFromMembers or Message do
                    // nothing for the old user.
                    state.copy(
                        selectedUser = null,
                        optionsMenuVisible = false,
                    )
                }

                is SendMessage -> state.copy(optionsMenuVisible = false)

                is SportsmenFromClubMembersRemoved ->
                    state.copy(
                        sportsmen = effect.sportsmen,
                        selectedUser = null,
                        confirmation = null,
                        isLoading = false,
                    )

                is LoadingStarted -> state.copy(isLoading = true)
                is LoadingMoreStarted -> state.copy(isLoadingMore = true)
                is ClearError -> state.copy(error = null)
                is Effect.InternetConnectionStatus -> {
                    // Only the flag changes; nothing is reloaded when the connection state
                    // changes.
                    state.copy(
                        isConnectToInternet = effect.isConnectToInternet,
                    )
                }
            }
    }

    /**
     * Conditions are tested in order, and only one News is emitted per wish/effect pair. The
     * effect check comes first, so a completed removal always publishes SportsmenListChange; the
     * other cases depend only on the wish.
     */
    object NewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                effect is Effect.SportsmenFromClubMembersRemoved -> News.SportsmenListChange
                wish is Wish.NavigateBack -> News.BackClicked
                wish is Wish.ShowUserProfile -> News.UserProfileClicked(alias = wish.alias)
                // A chat is published only when a user is selected. If none is, the let returns
                // null and no News is emitted.
                wish is Wish.Message -> state.selectedUser?.let { User ->
                    News.Chat(ChatEntity(User))
                }

                else -> null
            }
    }
}
