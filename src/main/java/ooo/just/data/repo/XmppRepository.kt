/*
 * Connects the chat and message repositories to an XMPP connection through Smack, to a local
 * database, and to a web API that supplies contact details. Reads such as unread counts, chat
 * search, message lists and the last message come straight from the database DAOs. Network actions
 * such as subscribing, sending, enabling push and fetching the archive are wrapped in RxJava
 * types, so each one runs only when it is subscribed. Roster scans and archive queries write what
 * they find into the database, and callers then see the new data through the DAO streams.
 */
package ooo.just.data.repo

import android.util.Log

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Date

import ooo.just.data.datasources.JustDatabase
import ooo.just.data.datasources.JustWebApi
import ooo.just.data.entities.database.ChatDBEntity
import ooo.just.data.entities.database.MessageDBEntity
import ooo.just.domain.common.MessageStatus
import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.entities.MessageEntity
import ooo.just.domain.repo.ChatsRepository
import ooo.just.domain.repo.MessagesRepository

import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.PresenceBuilder
import org.jivesoftware.smack.roster.Roster
import org.jivesoftware.smack.roster.packet.RosterPacket
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smackx.delay.packet.DelayInformation
import org.jivesoftware.smackx.mam.MamManager
import org.jivesoftware.smackx.mam.element.MamElements
import org.jivesoftware.smackx.push_notifications.PushNotificationsManager
import org.jxmpp.jid.DomainBareJid
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.jid.parts.Localpart

/**
 * Gets its roster, chat and archive managers from the single connection passed in, so every XMPP
 * call here shares that connection's login state.
 */
class XmppRepository(
           private val connection: XMPPTCPConnection,
           private val database: JustDatabase,
           private val backend: JustWebApi
) : ChatsRepository,
    MessagesRepository {

  
    companion object {
        /**
         * Used as the last-message date of every chat created from a roster contact in
         * getAllChatsContacts.
         */
        private val DATE_01_01_2020 = Date(1577826000000L)
    }


    /**
     * Every addressee string is joined with this domain to form a bare JID, so addressees are
     * local parts only.
     */
    private val serverDomain: DomainBareJid = connection.xmppServiceDomain
    private val chatManager: ChatManager = ChatManager.getInstanceFor(connection)
    private val roster: Roster = Roster.getInstanceFor(connection)
    private val mamManager: MamManager = MamManager.getInstanceFor(connection)


    init {
        // Incoming subscription requests are approved automatically, so a contact who subscribes
        // to us needs no prompt.
        roster.subscriptionMode = Roster.SubscriptionMode.accept_all
    }

    override fun getUnreadMessageCount(): Observable<Int> {
        return database.messageDao()
            .getAllUnreadCount()
    }

    override fun getSearchChatsFromDB(search: String): Observable<List<ChatEntity>> {
        return database.chatDao()
            .getSearchChats(search)
            .map{ myItem -> myItem.map{it.entity}}
    }

    /**
     * Emits true when a subscription request was sent and false when we are already subscribed, so
     * calling it again for the same user sends nothing new.
     */
    override fun addUserIfNeeded(addressee: String): Single<Boolean> {
        return Single.create { emitter ->
            val to = JidCreate.bareFrom(Localpart.from(addressee), serverDomain)
            if (!roster.iAmSubscribedTo(to)) {
                try {
                    roster.sendSubscriptionRequest(to)
                    if (!emitter.isDisposed) emitter.onSuccess(true)
                } catch (e: SmackException.NotLoggedInException) {
                    if (!emitter.isDisposed) emitter.onError(e)
                }
            } else {
                if (!emitter.isDisposed) emitter.onSuccess(false)
            }
        }
    }

    /**
     * Completes once the unsubscribe presence has been handed to the connection; no reply from the
     * server is awaited.
     */
    override fun unsubscribe(addressee: String): Completable {
        return Completable.fromCallable {
            val from = JidCreate.bareFrom(Localpart.from(addressee), serverDomain)
            val presence =
                PresenceBuilder.buildPresence().ofType(Presence.Type.unsubscribe).build()
            // The recipient is set after building, on the built stanza, before it is sent.
            presence.to = from
            connection.sendStanza(presence)
        }
    }

    override fun enablePushNotifications(addressee: String): Completable {
        return Completable.fromCallable {
            Log.d("XMPP_SMACK", "EnablePushNotifications")
            val manager = PushNotificationsManager.getInstanceFor(connection)
            // On a server without push support the Completable still completes normally and
            // nothing is sent.
            if (manager.isSupported) {
                // Registers our own bare JID with the service domain as the push node.
                manager.enable(
                    JidCreate.bareFrom(connection.user.localpart, serverDomain),
                    serverDomain.domain.toString()
                )
            }
        }
    }

    /**
     * Room rows are converted to domain entities one by one, keeping the DAO's order.
     */
    override fun getMessages(addressee: String):  Single<List<MessageEntity>> =
        database.messageDao()
            .getUserMessages(addressee)
            .map{ myItem -> myItem.map{it.entity}}

    override fun getCountMessages(addressee: String): Single<Int> {
        return database.messageDao().getCountUserMessages(addressee)
    }

    override fun getLastMessage(addressee: String): Observable<MessageEntity> {
        return database.messageDao().observeLastMessage(addressee).map{it.entity}
    }

    /**
     * Reuses or opens the chat for the addressee's bare JID, then completes as soon as send
     * returns, or errors if it throws.
     */
    override fun sendTextMessage(addressee: String, message: String): Completable {
     return Completable.create { emitter ->
         val chat = chatManager.chatWith(
             JidCreate.entityBareFrom(
                 Localpart.from(addressee),
                 serverDomain
             )
         )
         try {
            chat.send(message)
             if (!emitter.isDisposed) emitter.onComplete()
        } catch (e: Exception) {
            if (!emitter.isDisposed) emitter.onError(e)
        }
     }
    }

    /**
     * Example: the roster yields ["alice","bob"]; each name is fetched from the backend on the io
     * scheduler, stored as a chat with an empty last message, and the stream emits 2. When
     * disconnected, the lookup completes with no items and the result is 0. A single failed
     * backend call fails the whole result.
     */
    override fun getAllChatsContacts(addressee: String, chatsDB: List<ChatEntity>) : Observable<Int> {
        return getAllContactFromXMPPServer(addressee, chatsDB)
            .flatMap { Observable.fromIterable(it) }
            .flatMap { userId -> backend.getUserById(userId).subscribeOn(Schedulers.io()).map { myItem -> myItem.entity}
               .map { httpcontact ->
                   val entity = ChatEntity(httpcontact.id, httpcontact.displayName, httpcontact.avatarUrl ?: "",
                   httpcontact.alias, httpcontact.userDescription, httpcontact.isOnline, "", DATE_01_01_2020 )
                   // The insert is a side effect inside map; emitting Unit keeps one item per
                   // contact so toList can count them.
                   database.chatDao().insert(ChatDBEntity(entity))
                   Unit
                }.toObservable()
            }
            .toList()
            .toObservable()
            .map { listResult -> listResult.size }
    }

    /**
     * Emits at most one list: the local parts of active roster contacts that have no stored chat
     * yet.
     */
    private fun getAllContactFromXMPPServer(addressee: String, chatsDB: List<ChatEntity>): Observable<List<String>> {
        return  Observable.create { emitter ->
            if (connection.isConnected) {
                if (!roster.isLoaded) {
                    // Blocks until the roster is loaded so that entries below is complete.
                    roster.reloadAndWait()
                }
                val from = JidCreate.bareFrom(Localpart.from(addressee), serverDomain)
                roster.getAllPresences(from)

                val activeFriends: MutableList<String> = ArrayList()
                // Active means a mutual subscription or a request still pending.
                val activeEntries = roster.entries
                    .filter { entry -> entry.type == RosterPacket.ItemType.both || entry.isSubscriptionPending }
                // Contacts are only looked up when the roster has more entries than the stored chats
                if (chatsDB.size < activeEntries.size) {
                    // Matching is by local part: stored addressees are compared with the local
                    // part of each roster JID.
                    val storiesList = chatsDB.map { it.addressee }
                    for (entry in activeEntries) {
                        if (!storiesList.contains(entry.jid.localpartOrNull.toString())) {
                            activeFriends.add(entry.jid.localpartOrNull.toString())
                        }
                    }
                }
                if (!emitter.isDisposed) emitter.onNext(activeFriends.toList())
                if (!emitter.isDisposed) emitter.onComplete()
            } else {
                // Without a connection the stream completes with no item.
                if (!emitter.isDisposed) emitter.onComplete()
            }
        }
    }

    /**
     * Fetches one archive page of up to limit messages with this contact, stores them, and emits
     * how many the page held; 0 means archive queries are unsupported or nothing was emitted.
     */
    override fun loadArchivedMessages(addressee: String, limit: Int, offset: Int):  Single<Int> =
        Single.create { emitter ->
            try {
                if (mamManager.isSupported) {
                    val jid = JidCreate.bareFrom(
                        Localpart.from(addressee),
                        serverDomain
                    )
                    val args = MamManager.MamQueryArgs.builder()
                        .limitResultsToJid(jid)  // server-side filter
                        .setResultPageSize(limit)
                        .build()

                    // Nothing sets a scheduler on this inner Observable, so it runs on the thread
                    // that subscribes to the Single, and queryArchive blocks there.
                    val result = Observable.create<MamManager.MamQuery> {
                        val mamQuery = mamManager.queryArchive(args)
                        if (!it.isDisposed) it.onNext(mamQuery)
                        if (!it.isDisposed) it.onComplete()
                    }
                    // After onSuccess(count) the emitter is disposed, so the completion handler's
                    // onSuccess(0) only takes effect when no query was emitted.
                    result.map { loadMessageToDataBaseAndGetCount(it) }
                        .subscribe({ count -> if (!emitter.isDisposed) emitter.onSuccess(count) },
                            { error -> if (!emitter.isDisposed) emitter.onError(error) },
                            { if (!emitter.isDisposed) emitter.onSuccess(0) }
                        )
                } else {
                    if (!emitter.isDisposed) emitter.onSuccess(0)
                }
            } catch (e: Exception) {
                if (!emitter.isDisposed) emitter.onError(e)
            }
        }

    /**
     * Returns the page size, not the number of new rows: 20 messages with 5 already stored still
     * returns 20, because insertIfNotExist skips duplicates.
     */
    private fun loadMessageToDataBaseAndGetCount(it: MamManager.MamQuery): Int {
        // Timestamps can only be paired with messages when both lists line up
        val timeInfo =
            it.messages.size == it.mamResultExtensions.size
        for (i in it.messages.indices) {
            val messageEntity = if (timeInfo) {
                getMessageEntity(
                    it.messages[i],
                    it.mamResultExtensions[i]
                )
            } else {
                // Without matching extensions, getMessageEntity falls back to the current time for
                // each message.
                getMessageEntity(it.messages[i], null)
            }
            database.messageDao().insertIfNotExist(MessageDBEntity(messageEntity))
           }
            return it.messages.size
    }

    private fun getMessageEntity(
        message: Message,
        mamElementsResultExtension: MamElements.MamResultExtension?
    ): MessageEntity {

        // Uses the archived delay stamp when it exists; a missing extension, delay or stamp each
        // falls back to the current time.
        val date = if (mamElementsResultExtension == null) {
            Date()
        } else {
            val delayInformation: DelayInformation? = mamElementsResultExtension.forwarded?.delayInformation
            if (delayInformation == null) {
                Date()
            } else {
                delayInformation.stamp ?: Date()
            }
        }

        val stanzaID = message.stanzaId
        val body = message.body
        // To and from are kept as full unescaped JID strings, resource included if present.
        val recipient = message.to.asUnescapedString()
        val sender = message.from.asUnescapedString()
        // Archived messages are stored with status None.
        return MessageEntity(
            stanzaID, body, sender, recipient,
            date , MessageStatus.None, false
        )
    }

    override fun markMessagesAsRead(addressee: String): Completable {
        return database.messageDao().markMessagesAsRead(addressee)
    }

    override fun deleteChat(addressee: String): Completable {
        return database.chatDao().deleteChat(addressee)
    }

    override fun deleteMessages(addressee: String): Completable {
        return database.messageDao().deleteMessages(addressee)
    }

    override fun clearChatLastMessage(addressee: String): Completable {
        // Runs on subscription and resets the chat's last message to an empty text with a null
        // third argument.
        return Completable.fromCallable{ database.chatDao().updateLastMessage(addressee, "", null)}
    }

}
