/*
 * Bridges a Smack XMPP TCP connection to RxJava streams and keeps the local database in step with
 * what the server reports. connectServer wraps connectToXMPPServer, whose connection listener logs
 * in once the socket is up and reports authentication. Every status it emits is written under one
 * connection key, which getConnectionStatus reads back. persistMessages, autoApproveSubscriptions
 * and presenceUserListener attach Smack listeners that write incoming messages and online states
 * to the database. updateChatLastMessage builds a chat row from a given user or one fetched from
 * the web API. The connectionListener field is state shared across subscriptions, and
 * disconnectServer closes the connection and records Disconnected.
 */
package ooo.just.data.repo

import android.util.Log

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.net.ConnectException

import ooo.just.common.vendor.smack.messages
import ooo.just.data.JustUser
import ooo.just.data.datasources.JustDatabase
import ooo.just.data.datasources.JustWebApi
import ooo.just.data.entities.database.ChatDBEntity
import ooo.just.data.entities.database.ConnectionDBEntity
import ooo.just.data.entities.database.MessageDBEntity
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.entities.MessageEntity
import ooo.just.domain.entities.UserChatStatus
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.MessagingRepository

import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.PresenceBuilder
import org.jivesoftware.smack.roster.Roster
import org.jivesoftware.smack.roster.RosterListener
import org.jivesoftware.smack.roster.SubscribeListener
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jxmpp.jid.Jid

/**
 * The connection, user, database and web API are passed in, and no method here creates or replaces
 * the connection.
 */
class XmppMessagingRepository(
        private val connection: XMPPTCPConnection,
        private val user: JustUser,
        private val database: JustDatabase,
        private val backend: JustWebApi
) : MessagingRepository {

    /**
     * Holds the listener currently registered on the connection. A null value means the next
     * connect registers a new one bound to that subscription's emitter.
     */
    private var connectionListener: ConnectionListener? = null

    /**
     * Connects current user's device (phone, tablet, laptop, etc) to the XMPP server
     * and logs in once the connection is established.
     * If the connection is already open, emits [ConnectionStatus.Connected] when authenticated
     * or an error otherwise.
     *
     * Every emitted status, and an error status on failure, is stored in the database.
     *
     * @return Observable that confirms connection and emits onComplete when the connection is closed
     * or onError if connection will be lost or any error occurs.
     */
    override fun connectServer(): Observable<ConnectionStatus> {
        // The doOnNext write runs for every status, Connecting included, so the stored row always
        // holds the latest one. The doOnError write stores Error before the error reaches the
        // subscriber.
        return connectToXMPPServer()
                .doOnNext {
                    database.connectionDao().updateOrInsert(
                            ConnectionDBEntity(
                                    connectionId = XMPP_CONNECTION,
                                    status = it)
                    )
                }
                .doOnError {
                    database.connectionDao().updateOrInsert(
                            ConnectionDBEntity(
                                    connectionId = XMPP_CONNECTION,
                                    status = ConnectionStatus.Error)
                    )
                }
    }

    private fun connectToXMPPServer(): Observable<ConnectionStatus> {
        // The body runs again for each subscription, so nothing connects until connectServer is
        // subscribed.
        return Observable.create<ConnectionStatus> { emitter ->
            if (!connection.isConnected) {
                // The listener is registered once and kept in a field. It holds the emitter of the
                // subscription that created it, so every close or failed connect clears it.
                if (connectionListener == null) {
                    val listener = object : ConnectionListener {
                        override fun connectionClosed() {
                            Log.d(TAG_LOG, "Connection closed")
                            // Clearing the listener lets the next connect register a fresh one
                            // bound to its own emitter.
                            connectionListener?.let { connection.removeConnectionListener(it) }
                            connectionListener = null

                            if (!emitter.isDisposed) {
                                emitter.onComplete()
                            }
                        }
                        override fun connectionClosedOnError(e: Exception) {
                            Log.d(TAG_LOG, "Connection closed on error: $e")
                            connectionListener?.let { connection.removeConnectionListener(it) }
                            connectionListener = null

                            if (!emitter.isDisposed) {
                                emitter.onError(e)
                            }
                        }
                        // Login starts from this callback, so it runs only after the socket is up.
                        // Reading password blocks this thread until the access token is fetched,
                        // and a failure there is caught below like a login failure.
                        override fun connected(connection: XMPPConnection) {
                            Log.d(TAG_LOG, "Connection established")

                            try {
                                (connection as XMPPTCPConnection).login(jid, password)
                            } catch (e: Exception) {
                                if (!emitter.isDisposed) {
                                    emitter.onError(e)
                                }
                            }
                        }
                        // After Connected the stream stays open until one of the close callbacks
                        // completes or fails it.
                        override fun authenticated(connection: XMPPConnection, resumed: Boolean) {
                            Log.d(TAG_LOG, "Connection authenticated")

                            if (!emitter.isDisposed) {
                                emitter.onNext(ConnectionStatus.Connected)
                            }
                        }
                    }

                    connection.addConnectionListener(listener)
                    connectionListener = listener
                }

                try {
                    Log.d(TAG_LOG, "Connecting...")

                    if (!emitter.isDisposed) {
                        emitter.onNext(ConnectionStatus.Connecting)
                    }

                    // Roster loading at login is turned off, and the flag must be set before
                    // connect for the login that follows to honour it.
                    Roster.getInstanceFor(connection).setRosterLoadedAtLogin(false)
                    connection.connect()
                } catch (e: SmackException.AlreadyConnectedException) {
                    if (!emitter.isDisposed) {
                        emitter.onNext(ConnectionStatus.Connected)
                    }
                } catch (e: Exception) {
                    // Any other failure drops the listener, so a retry binds a fresh listener to
                    // its own emitter.
                    connectionListener?.let { connection.removeConnectionListener(it) }
                    connectionListener = null
                    if (!emitter.isDisposed) {
                        emitter.onError(e)
                    }
                }

            } else {
                // No listener is registered on this path, so the stream emits at most one value
                // and never completes.
                if (connection.isAuthenticated) {
                    if (!emitter.isDisposed) {
                        emitter.onNext(ConnectionStatus.Connected)
                    }

                } else {
                    if (!emitter.isDisposed) {
                        emitter.onError(ConnectException("XMPP. Not Authenticated. Try to reconnect."))
                    }
                }
            }
        }
    }

    /**
     * Reflects only what connectServer and disconnectServer have written under the XMPP key, not
     * the live connection.
     */
    override fun getConnectionStatus(): Observable<ConnectionStatus> {
        return database.connectionDao()
                .observeLastConnectionStatus(XMPP_CONNECTION)
                .map { it.status }
    }

    override fun autoApproveSubscriptions(): Observable<String> {
        val roster = Roster.getInstanceFor(connection)
        // Kept outside create so doOnDispose can remove the listener that the latest subscription
        // installed.
        var subscribeListener: SubscribeListener? = null

        return Observable.create<String> { emitter ->
            subscribeListener = SubscribeListener { from, _ ->
                from.localpartOrNull?.asUnescapedString()?.let {
                    roster.createItemAndRequestSubscription(from.asBareJid(), it, arrayOfNulls(0))

                    if (!emitter.isDisposed) {
                        emitter.onNext(it)
                    }
                }

                // Returned for every request, including senders without a local part, which are
                // approved but not emitted.
                SubscribeListener.SubscribeAnswer.ApproveAndAlsoRequestIfRequired
            }

            roster.addSubscribeListener(subscribeListener)

        }.doOnDispose { roster.removeSubscribeListener(subscribeListener) }
    }

    override fun persistMessages(): Observable<MessageEntity> {
        // The lambda hands the messages helper the current user's id on demand.
        return ChatManager.getInstanceFor(connection).messages { jid }
                .doOnNext {
                    // Each incoming message goes through insertIfNotExist before it reaches the
                    // subscriber.
                    database.messageDao().insertIfNotExist(MessageDBEntity(it))
                }
                // Sent once the listener is in, so the messages kept while away reach it.
                .mergeWith(Completable.fromAction { connection.sendStanza(PresenceBuilder.buildPresence().build()) })
    }

    override fun updateChatLastMessage(message: MessageEntity, user: UserEntity?): Single<ChatEntity> {
        // The addressee is the other party. A message from "alice" to the current user gives
        // "alice", and one the user sent to "bob" gives "bob".
        return Single.fromCallable { if (message.from != jid) message.from else message.to }
                .flatMap { addressee ->
                    if (user != null) {
                        Single.just(user)
                                .map {
                                    // Online state and unread count are read from the database
                                    // synchronously inside map, on whatever scheduler the caller
                                    // subscribes on.
                                    ChatEntity(
                                            addressee = it.id,
                                            title = it.displayName,
                                            imageUrl = it.avatarUrl ?: "",
                                            alias = it.alias,
                                            userDescription = it.userDescription,
                                            isOnline = database.chatDao().getLastOnlineStatus(it.id),
                                            lastMessage = message.text,
                                            lastMessageDate = message.dateTime,
                                            unreadCount = database.messageDao().getUnreadCount(addressee)
                                    )
                                }.doOnSuccess {
                                    // The row is inserted first, then its last message text and
                                    // date are set by addressee.
                                    database.chatDao().insert(ChatDBEntity(it))
                                    database.chatDao().updateLastMessage(addressee, message.text, message.dateTime)
                                }
                    } else {
                        // Fetches the profile for the addressee id, and a failed request fails the
                        // returned Single before anything is written.
                        backend.getUserById(addressee)
                                .map { it.entity }
                                .map {
                                    ChatEntity(
                                            addressee = it.id,
                                            title = it.displayName,
                                            imageUrl = it.avatarUrl ?: "",
                                            alias = it.alias,
                                            userDescription = it.userDescription,
                                            isOnline = database.chatDao().getLastOnlineStatus(it.id),
                                            lastMessage = message.text,
                                            lastMessageDate = message.dateTime,
                                            unreadCount = database.messageDao().getUnreadCount(addressee)
                                    )
                                }.doOnSuccess {
                                    database.chatDao().insert(ChatDBEntity(it))
                                    database.chatDao().updateLastMessage(addressee, message.text, message.dateTime)
                                }
                    }
                }
    }

    override fun presenceUserListener(): Observable<UserChatStatus> {
        return Observable
                .create<UserChatStatus> { emitter ->
                    val roster = Roster.getInstanceFor(connection)
                    val listener = object : RosterListener {
                        override fun entriesAdded(addresses: MutableCollection<Jid>?) {}
                        override fun entriesUpdated(addresses: MutableCollection<Jid>?) {}
                        override fun entriesDeleted(addresses: MutableCollection<Jid>?) {}
                        override fun presenceChanged(presence: Presence?) {
                            if (presence != null) {
                                // For a sender such as alice@host/phone the id becomes "alice",
                                // and a sender with no '@' keeps the whole string.
                                val status = UserChatStatus(
                                        userId = presence.from.toString().substringBefore('@'),
                                        isOnline = presence.isAvailable
                                )

                                // The database is updated before the emit, so the stored state
                                // changes even if the subscriber has already disposed.
                                database.chatDao().updateOnlineStatus(status.userId, status.isOnline)

                                if (!emitter.isDisposed) {
                                    emitter.onNext(status)
                                }
                            }
                        }
                    }
                    roster.addRosterListener(listener)
                    // Disposing the stream removes the roster listener, so no presence writes
                    // happen after that.
                    emitter.setCancellable { roster.removeRosterListener(listener) }
                }
    }

    override fun disconnectServer(): Completable {
        // When the connection is not connected this does nothing and writes no status.
        return Completable.fromCallable {
            if (connection.isConnected) {
                connection.disconnect()
                // Disconnected is recorded only after disconnect() returns, and an exception from
                // disconnect skips the write and fails the Completable.
                database.connectionDao().updateOrInsert(
                        ConnectionDBEntity(
                                connectionId = XMPP_CONNECTION,
                                status = ConnectionStatus.Disconnected
                        )
                )
            }
        }
    }

    /**
     * The user id is used as the login name and to tell the user's own messages from others' in
     * updateChatLastMessage.
     */
    private val jid: String
        get() = user.userId

    /**
     * Each read fetches the access token on the io scheduler and blocks the caller until it
     * arrives. Errors from getAccessToken are rethrown by blockingGet.
     */
    private val password: String
        get() = Single.fromCallable { user.getAccessToken() }
                .subscribeOn(Schedulers.io())
                .blockingGet()

    private companion object {
        const val TAG_LOG = "XMPP_SMACK"
        // The key of the single row in the connection table that all status writes and reads here
        // share.
        const val XMPP_CONNECTION = "XMPP"
    }

}
