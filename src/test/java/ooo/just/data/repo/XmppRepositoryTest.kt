/*
 * Builds an XmppRepository over an in-memory Room database, an XMPP connection that the test
 * configures but never connects, and a Retrofit JustWebApi aimed at a local address. It then fills
 * the message table directly through the DAO and checks what the repository reads back. The single
 * test covers a duplicate insert, messages going both ways in one chat, the unread count before
 * and after a chat is marked read, and the last message of a different chat.
 */
package ooo.just.data.repo

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.util.Date
import ooo.just.data.datasources.JustDatabase
import ooo.just.data.datasources.JustWebApi
import ooo.just.data.entities.database.MessageDBEntity
import ooo.just.domain.common.MessageStatus
import ooo.just.domain.entities.MessageEntity
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit

/**
 * Chat history as XmppRepository reads it from the app's Room database, where the messaging
 * repository stores every message it sees.
 */
@RunWith(AndroidJUnit4::class)
class XmppRepositoryTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val database = Room.inMemoryDatabaseBuilder(context, JustDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * The connection's domain, im.test, is the one every address below uses.
     */
    private val repository = XmppRepository(
        XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setXmppDomain("im.test").build()),
        database,
        Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(JustWebApi::class.java)
    )

    @After
    fun tearDown() = database.close()

    /** What XmppMessagingRepository.persistMessages does with each message. */
    private fun persist(id: String, from: String, to: String, text: String, time: Long, unread: Boolean) =
        database.messageDao().insertIfNotExist(
            MessageDBEntity(MessageEntity(id, text, from, to, Date(time), MessageStatus.Delivered, unread))
        )

    @Test
    fun aChatHoldsTheMessagesBothWaysOnceEachAndCountsTheUnreadUntilRead() {
        // m1 is inserted twice with the same id, and insertIfNotExist keeps only one copy, so Hi
        // Bob shows up once in the chat.
        persist("m1", "ann@im.test/phone", "bob@im.test", "Hi Bob", 1_000, unread = true)
        persist("m1", "ann@im.test/phone", "bob@im.test", "Hi Bob", 1_000, unread = true)
        persist("m2", "bob@im.test", "ann@im.test", "Hello Ann", 2_000, unread = false)
        // m3 comes from carl, a different contact, so it is outside Ann's chat but still counts as
        // unread.
        persist("m3", "carl@im.test/web", "bob@im.test", "Other chat", 3_000, unread = true)

        assertEquals(listOf("Hi Bob", "Hello Ann"), repository.getMessages("ann").blockingGet().map { it.text })
        // The unread messages are m1 (counted once despite the two inserts) and m3, while m2 was
        // stored as read, which gives 2.
        assertEquals(2, repository.getUnreadMessageCount().blockingFirst())

        // markMessagesAsRead is given the full address with its resource, exactly as it was stored
        // in the from field.
        repository.markMessagesAsRead("ann@im.test/phone").blockingAwait()

        // Only m3 is still unread, so the count goes from 2 to 1 after Ann's chat is read.
        assertEquals(1, repository.getUnreadMessageCount().blockingFirst())
        // carl's chat, untouched by the read-marking, still ends with m3.
        assertEquals("Other chat", repository.getLastMessage("carl").blockingFirst().text)
    }
}
