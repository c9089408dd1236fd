/*
 * Drives the chats list screen as an MVICore feature: the UI's wishes go to MessagingActor, which
 * turns them into effect streams. MessagingReducer folds those effects into State. The
 * bootstrapper first asks for the connection status and the user id. MessagingPostProcessor then
 * chains follow-up wishes: a loaded user id starts the chat load, and the first chat result starts
 * the archive contacts load. MessagingNewsPublisher turns chat selection and chat creation wishes
 * into one-off News. Effects are delivered on the Android main thread, so reducer and news output
 * run there.
 */
package ooo.just.features.messaging

import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.Observable.concat
import io.reactivex.Observable.fromArray
import io.reactivex.Observable.just
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.usecases.GetAllChatsContactsUseCase
import ooo.just.domain.usecases.GetUserIdUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.chat.DeleteChatUseCase
import ooo.just.domain.usecases.chat.GetSearchChatsFromDBUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import org.jivesoftware.smack.sasl.SASLError
import org.jivesoftware.smack.sasl.SASLErrorException

/**
 * Wish also serves as the action type, because wishToAction passes each wish through unchanged;
 * the bootstrapper and post-processor therefore feed the actor with the same values the UI sends.
 */
class MessagingFeature constructor(
    getUserId: GetUserIdUseCase,
    getAllChatsContacts: GetAllChatsContactsUseCase,
    getSearchChatsFromDB: GetSearchChatsFromDBUseCase,
    refreshAccessToken: RefreshAccessTokenUseCase,
    deleteChat: DeleteChatUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : BaseFeature<MessagingFeature.Wish, MessagingFeature.Wish, MessagingFeature.Effect, MessagingFeature.State, MessagingFeature.News>(
    initialState = State(),
    bootstrapper = MessagingBootstrapper,
    wishToAction = { it },
    actor = MessagingActor(
        getUserId,
        getAllChatsContacts,
        getSearchChatsFromDB,
        refreshAccessToken,
        deleteChat,
        getInternetConnectionStatusUseCase
    ),
    reducer = MessagingReducer,
    postProcessor = MessagingPostProcessor,
    newsPublisher = MessagingNewsPublisher
) {

    sealed class Wish {
        object LoadUserId : Wish()
        object LoadChats : Wish()
        object LoadArchiveContacts : Wish()
        object CreateChat : Wish()
        object ShowFilters : Wish()
        object ShowSearch : Wish()
        object ClearSearch : Wish()
        object HideSearch : Wish()
        object GetInternetConnectionStatus : Wish()
        class SearchChats(val query: String) : Wish()
        class ShowChat(val chat: ChatEntity) : Wish()
        /**
         * itemPosition is read as an index into state.chats as it is when the actor handles the
         * wish.
         */
        class RemoveChat(val itemPosition: Int) : Wish()
    }

    sealed class Effect {
        class UserIdLoaded(val userId: String) : Effect()
        class ChatsLoaded(val chats: List<ChatEntity>) : Effect()
        object ArchiveContactsLoadStart : Effect()
        object ArchiveContactsLoaded : Effect()
        class ErrorLoadingChats(val error: Throwable) : Effect()
        object LoadingStarted : Effect()
        object ClearError : Effect()
        object NoEffect : Effect()
        class SearchQueryChanged(val query: String) : Effect()
        object SearchShown : Effect()
        object SearchHided : Effect()
        object SearchCleared : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // isFirstLoad stays true until the archive load starts, and isConnectToInternet reads as
    // connected until the first status effect arrives.
    data class State(
        val userId: String = "",
        val isLoading: Boolean = false,
        val isFirstLoad: Boolean = true,
        val error: Throwable? = null,
        val chats: List<ChatEntity> = listOf(),
        val isSearchVisible: Boolean = false,
        val searchQuery: String = "",
        val isConnectToInternet: Boolean = true
    )

    sealed class News {
        class ChatSelected(val chat: ChatEntity) : News()
        object CreateChat : News()
    }

    class MessagingActor(
        private val getUserId: GetUserIdUseCase,
        private val getAllChatsContacts: GetAllChatsContactsUseCase,
        private val getSearchChatsFromDB: GetSearchChatsFromDBUseCase,
        private val refreshAccessToken: RefreshAccessTokenUseCase,
        private val deleteChat: DeleteChatUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : Function2<State, Wish, Observable<out Effect>> {
        /**
         * Wishes with nothing to load, such as CreateChat and ShowChat, still yield NoEffect so
         * the news publisher gets an effect to react to.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            return when (wish) {
                Wish.LoadUserId -> loadUserId()
                Wish.LoadArchiveContacts -> loadArchiveChats(state)
                Wish.CreateChat -> noEffect()
                is Wish.ShowChat -> noEffect()
                Wish.LoadChats -> loadChats("")
                is Wish.SearchChats -> searchChats(wish.query)
                Wish.ShowSearch -> showSearch()
                Wish.ClearSearch -> clearSearch()
                Wish.ShowFilters -> noEffect()
                Wish.HideSearch -> navigateBack()
                is Wish.RemoveChat -> removeChat(state.chats, wish.itemPosition)
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.cast(Effect::class.java).onError(Effect.ClearError) {
                FirebaseCrashlyticsManager.recordException(it)
                Effect.ErrorLoadingChats(it)
            }.observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * The addressee is cut at the first '@', so "user42@server" becomes "user42"; an addressee
         * without '@' is passed whole. NoEffect is emitted only after the delete completes.
         */
        private fun removeChat(
            chats: List<ChatEntity>,
            itemPosition: Int
        ) = deleteChat(chats[itemPosition].addressee.substringBefore('@'))
            .andThen(Observable.just(Effect.NoEffect))

        /**
         * concat subscribes to the load only after the query effect, so the reducer stores the new
         * query before LoadingStarted and the filtered results arrive.
         */
        private fun searchChats(query: String) =
            concat(just(Effect.SearchQueryChanged(query)), loadChats(query))

        /**
         * Hiding search resets the query in the reducer and reloads the unfiltered list with an
         * empty search string.
         */
        private fun navigateBack() = concat(just(Effect.SearchHided), loadChats(""))

        private fun showSearch() = just(Effect.SearchShown)

        /**
         * Unlike navigateBack, this keeps the search bar visible and only resets the query before
         * reloading everything.
         */
        private fun clearSearch() = concat(just(Effect.SearchCleared), loadChats(""))

        private fun loadUserId() = getUserId()
            .toObservable()
            .map { Effect.UserIdLoaded(it) }

        /**
         * Runs on the io scheduler. A failure is replaced by a single item, so the stream still
         * ends in ArchiveContactsLoaded and clears isLoading instead of reaching the actor's error
         * path. ArchiveContactsLoadStart comes first and clears isFirstLoad.
         */
        private fun loadArchiveChats(state: State): Observable<Effect> =
            getAllChatsContacts(state.userId, state.chats)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(just(0))
                .map<Effect> { Effect.ArchiveContactsLoaded }
                .startWith(Effect.ArchiveContactsLoadStart)

        /**
         * Results are ordered newest first by lastMessageDate, and each database emission becomes
         * its own ChatsLoaded.
         */
        private fun loadChats(search: String): Observable<Effect> = getSearchChatsFromDB(search)
            .map { chats -> chats.sortedByDescending { it.lastMessageDate } }
            .map<Effect> { Effect.ChatsLoaded(it) }
            .startWith(Effect.LoadingStarted)
            .retryWhen { error ->
                error.flatMap {
                    // Only a SASL not_authorized failure is retried; every other error is rethrown
                    // and ends the stream through the actor's error handling.
                    when (it) {
                        is SASLErrorException -> {
                            // An expired token is refreshed and the load is retried
                            if (it.saslFailure.saslError == SASLError.not_authorized) {
                                // The completed refresh is mapped to a plain signal item that
                                // makes retryWhen resubscribe, which emits LoadingStarted again.
                                // If the refresh itself fails, that error ends the load.
                                refreshAccessToken().toObservable().map { }
                            } else {
                                Observable.error(it)
                            }
                        }

                        else -> Observable.error(it)
                    }
                }
            }

        private fun noEffect() = just(Effect.NoEffect)

        /**
         * Each status is reduced to a boolean that is true only for ConnectionStatus.Connected.
         */
        private fun getInternetConnectionStatus() =
            getInternetConnectionStatusUseCase()
                .map { connectionStatus ->
                    Effect.InternetConnectionStatus(connectionStatus == ConnectionStatus.Connected)
                }
    }

    // fromArray emits the connection check before LoadUserId; the chat load waits for the user id
    // via the post-processor.
    object MessagingBootstrapper : Function0<Observable<Wish>> {
        override fun invoke(): Observable<Wish> = fromArray(
            Wish.GetInternetConnectionStatus,
            Wish.LoadUserId
        )
    }

    // Returning null ends the chain; only these two effects lead to another wish.
    object MessagingPostProcessor : Function3<Wish, Effect, State, Wish?> {
        override fun invoke(action: Wish, effect: Effect, state: State) = when (effect) {
            is Effect.UserIdLoaded -> Wish.LoadChats
            is Effect.ChatsLoaded -> {
                // The first ChatsLoaded sees isFirstLoad true and requests the archive load. Its
                // ArchiveContactsLoadStart then sets the flag false, so later loads from searches
                // return null here.
                if (state.isFirstLoad)
                    Wish.LoadArchiveContacts
                else
                    null
            }

            else -> null
        }
    }

    // The decision rests on the wish alone, so news fires once for each effect the matching wish
    // produces; for ShowChat and CreateChat that is the single NoEffect.
    object MessagingNewsPublisher : Function3<Wish, Effect, State, News?> {
        override fun invoke(wish: Wish, effect: Effect, state: State) = when (wish) {
            is Wish.ShowChat -> News.ChatSelected(wish.chat)
            Wish.CreateChat -> News.CreateChat
            else -> null
        }
    }

    object MessagingReducer : Function2<State, Effect, State> {
        override operator fun invoke(state: State, effect: Effect): State = when (effect) {
            Effect.NoEffect -> state
            is Effect.UserIdLoaded -> state.copy(userId = effect.userId)
            is Effect.ChatsLoaded -> state.copy(isLoading = false, chats = effect.chats)

            // Clearing isFirstLoad here is what keeps the post-processor from starting the archive
            // load a second time.
            Effect.ArchiveContactsLoadStart -> state.copy(isFirstLoad = false)
            Effect.ArchiveContactsLoaded -> state.copy(isLoading = false)

            is Effect.ErrorLoadingChats -> state.copy(isLoading = false, error = effect.error)

            Effect.LoadingStarted -> state.copy(isLoading = true)
            Effect.ClearError -> state.copy(error = null)
            Effect.SearchCleared -> state.copy(searchQuery = "")
            Effect.SearchShown -> state.copy(isSearchVisible = true)
            // Hiding search resets the query, while SearchCleared leaves visibility unchanged.
            Effect.SearchHided -> state.copy(isSearchVisible = false, searchQuery = "")
            is Effect.SearchQueryChanged -> state.copy(searchQuery = effect.query)
            is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
        }
    }
}
