/*
 * Merges incoming and outgoing chat messages into one Observable of MessageEntity. Subscribing
 * registers one listener of each kind on the ChatManager; disposing removes both.
 */
package ooo.just.common.vendor.smack

import io.reactivex.Observable
import ooo.just.domain.entities.MessageEntity
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.chat2.IncomingChatMessageListener
import org.jivesoftware.smack.chat2.OutgoingChatMessageListener
import org.jivesoftware.smackx.delay.packet.DelayInformation
import java.util.Date

fun ChatManager.messages(userIdProvider: () -> String): Observable<MessageEntity> = Observable.defer<MessageEntity> {
    // Declared inside defer so each subscriber gets its own listener pair for doOnDispose to
    // remove.
    lateinit var incomingListener: IncomingChatMessageListener
    lateinit var outgoingListener: OutgoingChatMessageListener
    Observable.create<MessageEntity> { emitter ->
        incomingListener = IncomingChatMessageListener { jid, message, _ ->
            val delayInformation = message.getExtensionElement("delay", "urn:xmpp:delay") as? DelayInformation
            // Uses the delayed-delivery stamp when present, so offline messages keep their send
            // time; otherwise the current time.
            val timestamp = delayInformation?.stamp ?: Date()
            // Messages from a JID with no localpart are dropped; the unescaped localpart becomes
            // the sender id.
            jid.localpartOrNull?.asUnescapedString()?.let {
                if (emitter.isDisposed.not()) {
                    emitter.onNext(MessageEntity(
                            id = message.stanzaId,
                            text = message.body,
                            from = it,
                            to = userIdProvider(),
                            dateTime = timestamp,
                            unread = true
                    ))
                }
            }
        }.also { addIncomingListener(it) }
        // Outgoing messages are from the current user, marked read, and stamped with the local
        // send time.
        outgoingListener = OutgoingChatMessageListener { jid, builder, _ ->
            jid.localpartOrNull?.asUnescapedString()?.let {
                if (emitter.isDisposed.not()) {
                    emitter.onNext(MessageEntity(
                            id = builder.stanzaId,
                            text = builder.body,
                            from = userIdProvider(),
                            to = it,
                            dateTime = Date(),
                            unread = false
                    ))
                }
            }
        }.also { addOutgoingListener(it) }
    }.doOnDispose {
        removeIncomingListener(incomingListener)
        removeOutgoingListener(outgoingListener)
    }
}
