package ooo.just.justapp

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.util.concurrent.CopyOnWriteArrayList
import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.repo.AuthRepository
import ooo.just.features.justcontacts.requests.IncomingRequestItem
import ooo.just.features.justcontacts.requests.RequestsFeature
import ooo.just.features.messaging.MessagingFeature
import ooo.just.features.singlechat.SingleChatFeature
import ooo.just.justapp.messaging.XmppFeature
import ooo.just.stubs.backend.Backend
import ooo.just.stubs.backend.Settings
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import okhttp3.internal.platform.Platform
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.jxmpp.jid.impl.JidCreate
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * A signed-in user's contact requests and chats, from the start: the real Application and its
 * Koin graph against the backend stand-in, and for chat the chat hosts of stubs/chat, which the
 * test starts itself (XMPP on 5222, the port the app always uses).
 */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
// The JDK's TLS, which takes the chat host's certificate from javax.net.ssl.trustStore when set.
@ConscryptMode(ConscryptMode.Mode.OFF)
class ContactsAndChatTest {

    private val backend = Backend.start(0, Settings().hmacKey("HMAC_SECRET_PLACEHOLDER").quiet(true))

    /** OkHttp's TLS platform, chosen once a JVM: an earlier test's may be Conscrypt's. */
    private val platform = Platform.get()

    @Before
    fun start() {
        Platform.resetForTests()
        // AppHosts points the app at the backend that just.backend names.
        System.setProperty("just.backend", backend.url())
        AppHosts.start().pointRemoteConfig()
        backend.createUser("ann", "Ann", "+79000000001")
        backend.createUser("bob", "Bob", "+79000000002")
    }

    @After
    fun stop() {
        stopKoin()
        chat?.close()
        System.clearProperty("just.backend")
        backend.stop()
        Platform.resetForTests(platform)
    }

    private fun signIn(alias: String) {
        val (access, refresh) = backend.signIn(alias)
        GlobalContext.get().get<AuthRepository>().saveTokens(alias, access, refresh).blockingAwait()
    }

    /** Runs the main thread, where the features' effects land, until [done] or 20 seconds. */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun aRequestMadeToTheUserShowsInTheRequestsTabAndAcceptMakesAContact() {
        backend.call("ann", "POST", "api/users/bob/follow", null)
        signIn("bob")
        val requests = GlobalContext.get().get<RequestsFeature>()
        await { requests.state.items.isNotEmpty() }
        val shown = requests.state.items.map { (it as IncomingRequestItem).user }
        assertEquals(listOf("ann"), shown.map { it.alias })

        requests.accept(RequestsFeature.Wish.AcceptAddingToContacts(shown.single()))
        await { !requests.state.isLoading && requests.state.items.isEmpty() }
        assertTrue(backend.call("bob", "GET", "api/contacts", null).contains(shown.single().id))
    }

    private var chat: ChatHosts? = null

    /** The chat hosts up, and Ann logged in to XMPP from another device. */
    private fun annOnChat() = ChatHosts(backend).also { chat = it }.login("ann")

    @Test
    fun aMessageSentWhileTheUserWasAwayShowsInTheChatListWithItsUnreadCount() {
        val ann = annOnChat()
        ChatManager.getInstanceFor(ann).chatWith(JidCreate.entityBareFrom("${backend.userId("bob")}@localhost")).send("Hi Bob")
        ann.disconnect()

        signIn("bob")
        // What the main screen asks of the chat connection when it resumes.
        val xmpp = GlobalContext.get().get<XmppFeature>()
        xmpp.accept(XmppFeature.Wish.CheckAnonymity)
        val chats = GlobalContext.get().get<MessagingFeature>()
        await { chats.state.chats.isNotEmpty() }
        xmpp.accept(XmppFeature.Wish.DisconnectServer)
        assertEquals(listOf(listOf("Ann", "Hi Bob", 1)), chats.state.chats.map { listOf(it.title, it.lastMessage, it.unreadCount) })
    }

    /** A message comes in once the chat host is up again, after the first connect to it failed. */
    @Test
    fun aMessageComesInOnceTheChatHostIsUpAgainAfterAFailedConnect() {
        // The app's chat connection is set up while the host (and its certificate) is known, as on a device.
        annOnChat().disconnect()
        GlobalContext.get().get<XMPPTCPConnection>()
        chat!!.close()
        signIn("bob")
        val xmpp = GlobalContext.get().get<XmppFeature>()
        xmpp.accept(XmppFeature.Wish.CheckAnonymity)
        await { xmpp.state.timeToConnectServer > 0 }

        val ann = annOnChat()
        ChatManager.getInstanceFor(ann).chatWith(JidCreate.entityBareFrom("${backend.userId("bob")}@localhost")).send("Hi Bob")
        ann.disconnect()
        val chats = GlobalContext.get().get<MessagingFeature>()
        await { chats.state.chats.isNotEmpty() }
        xmpp.accept(XmppFeature.Wish.DisconnectServer)
        assertEquals(listOf("Hi Bob"), chats.state.chats.map { it.lastMessage })
    }

    /** A message written on the one-to-one chat screen reaches the other user. */
    @Test
    fun aMessageWrittenInTheChatReachesTheOtherUser() {
        val ann = annOnChat()
        val received = CopyOnWriteArrayList<String>()
        ChatManager.getInstanceFor(ann).addIncomingListener { _, message, _ -> received += message.body }
        signIn("bob")
        val xmpp = GlobalContext.get().get<XmppFeature>()
        xmpp.accept(XmppFeature.Wish.CheckAnonymity)
        await { GlobalContext.get().get<XMPPTCPConnection>().isAuthenticated }
        val chat = GlobalContext.get().get<SingleChatFeature> { parametersOf(ChatEntity(backend.userId("ann"), "Ann", "", "ann", "")) }
        chat.accept(SingleChatFeature.Wish.ChangeMessageDraft("Hi Ann"))
        shadowOf(Looper.getMainLooper()).idle()
        chat.accept(SingleChatFeature.Wish.SendMessage)
        await { received.isNotEmpty() }
        xmpp.accept(XmppFeature.Wish.DisconnectServer)
        ann.disconnect()
        assertEquals(listOf("Hi Ann"), received)
    }
}
