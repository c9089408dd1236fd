/*
 * Builds a MessagingFeature from real use cases over hand-written repository fakes that log each
 * call as a readable string, then checks listing, searching and removing chats. The io scheduler
 * is replaced with trampoline before each test and reset after it. Repository work therefore runs
 * on the calling thread, and once the main looper is drained each wish has finished. The fakes
 * fall back to answering() for every method they don't override. The stored chats and their
 * last-message minutes decide the expected order.
 */
package ooo.just.features.messaging

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Date
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.repo.AuthRepository
import ooo.just.domain.repo.ChatsRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.MessagesRepository
import ooo.just.domain.usecases.GetAllChatsContactsUseCase
import ooo.just.domain.usecases.GetUserIdUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.chat.DeleteChatUseCase
import ooo.just.domain.usecases.chat.GetSearchChatsFromDBUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.registration.answering
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class MessagingFeatureTest {

    /**
     * Calls to the fakes, in the order made; the removal test clears it so that only the removal's
     * calls remain.
     */
    private val calls = mutableListOf<String>()

    private fun chat(user: String, minute: Long) =
        ChatEntity("$user@localhost", user, "", user, "", lastMessageDate = Date(minute * 60_000))

    /** The chats the device keeps, in the order it keeps them. */
    private val stored = mutableListOf(chat("ann", 1), chat("bob", 3), chat("cid", 2))

    /**
     * Matches titles by substring, so the empty search returns all three chats and "n" returns
     * only ann.
     */
    private val chats = object : ChatsRepository by answering() {
        override fun getSearchChatsFromDB(search: String): Observable<List<ChatEntity>> {
            calls += "chats '$search'"
            return Observable.just(stored.filter { it.title.contains(search) })
        }
        // Logs the addressee the archive is asked for and reports 0.
        override fun getAllChatsContacts(addressee: String, chatsDB: List<ChatEntity>): Observable<Int> {
            calls += "archive of $addressee"
            return Observable.just(0)
        }
        // The delete methods log only when subscribed, because Completable.fromAction runs its
        // action on subscription.
        override fun deleteChat(addressee: String) = Completable.fromAction { calls += "delete chat $addressee" }
    }

    private val messages = object : MessagesRepository by answering() {
        override fun unsubscribe(addressee: String) = Completable.fromAction { calls += "unsubscribe $addressee" }
        override fun deleteMessages(addressee: String) = Completable.fromAction { calls += "delete messages $addressee" }
    }

    private val auth = object : AuthRepository by answering() {
        // "me" is the addressee the archive request is expected to carry.
        override fun getUserId() = "me"
    }

    private val online = object : InternetStateRepository by answering() {
        override fun getConnectionStatus(): Observable<ConnectionStatus> = Observable.just(ConnectionStatus.Connected)
    }

    @Before
    fun ioOnTheTestThread() {
        // Makes work scheduled on Schedulers.io() run synchronously on the thread that subscribes.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetSchedulers() {
        // Removes the scheduler handler so that later tests get the normal io scheduler.
        RxJavaPlugins.reset()
    }

    /**
     * Sends the wish, then drains the main looper so that results delivered there are in state
     * before the next step.
     */
    private fun MessagingFeature.send(wish: MessagingFeature.Wish) {
        accept(wish)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The chats list opens with the newest conversation first and asks the archive once; a
     * search lists the matching chats, and removing a chat at its place in the list drops that
     * user's subscription, chat and messages.
     */
    @Test
    fun chatsAreListedNewestFirstAndARemovedChatIsDeletedByItsUser() {
        val feature = MessagingFeature(
            GetUserIdUseCase(auth),
            GetAllChatsContactsUseCase(chats),
            GetSearchChatsFromDBUseCase(chats),
            RefreshAccessTokenUseCase(auth),
            DeleteChatUseCase(chats, messages),
            GetInternetConnectionStatusUseCase(online),
        )
        // Drains the first load, which makes the empty-query search and the archive request.
        shadowOf(Looper.getMainLooper()).idle()

        // Newest first by lastMessageDate: bob at minute 3, cid at 2 and ann at 1, although they
        // are stored as ann, bob, cid.
        assertEquals(listOf("bob", "cid", "ann"), feature.state.chats.map { it.title })
        // The archive is asked exactly once, for the user id from auth.
        assertEquals(listOf("chats ''", "archive of me"), calls)
        assertFalse(feature.state.isLoading)

        feature.send(MessagingFeature.Wish.ShowSearch)
        // "n" matches only ann among ann, bob and cid.
        feature.send(MessagingFeature.Wish.SearchChats("n"))
        assertEquals(listOf("ann"), feature.state.chats.map { it.title })
        assertEquals("n", feature.state.searchQuery)

        feature.send(MessagingFeature.Wish.ClearSearch)
        // Cleared so that only the calls from the removal are compared.
        calls.clear()
        // After ClearSearch the list is again bob, cid, ann, so index 1 is cid; the removal
        // follows the displayed order, not the stored one.
        feature.send(MessagingFeature.Wish.RemoveChat(1))

        // The subscription is dropped first, then the chat, then the messages.
        assertEquals(listOf("unsubscribe cid", "delete chat cid", "delete messages cid"), calls)
    }

    /** Closing the search after a search lists every chat again. */
    @Test
    fun closingTheSearchListsAllChatsAgain() {
        val feature = MessagingFeature(
            GetUserIdUseCase(auth),
            GetAllChatsContactsUseCase(chats),
            GetSearchChatsFromDBUseCase(chats),
            RefreshAccessTokenUseCase(auth),
            DeleteChatUseCase(chats, messages),
            GetInternetConnectionStatusUseCase(online),
        )
        shadowOf(Looper.getMainLooper()).idle()

        feature.send(MessagingFeature.Wish.ShowSearch)
        feature.send(MessagingFeature.Wish.SearchChats("n"))
        feature.send(MessagingFeature.Wish.HideSearch)

        assertFalse(feature.state.isSearchVisible)
        // The same newest-first order as the first load.
        assertEquals(listOf("bob", "cid", "ann"), feature.state.chats.map { it.title })
    }
}
