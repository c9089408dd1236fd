package ooo.just.common.vendor.smack

import io.reactivex.Observable
import ooo.just.domain.entities.MessageEntity
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.chat2.IncomingChatMessageListener
import org.jivesoftware.smack.chat2.OutgoingChatMessageListener
import org.jivesoftware.smackx.delay.packet.DelayInformation
import java.util.Date

fun ChatManager.messages(userIdProvider: () -> String): Observable<MessageEntity> {
    lateinit var incomingListener: IncomingChatMessageListener
    lateinit var outgoingListener: OutgoingChatMessageListener
    return Observable.create<MessageEntity> { emitter ->
        incomingListener = IncomingChatMessageListener { jid, message, _ ->
            val delayInformation = message.getExtensionElement("delay", "urn:xmpp:delay") as? DelayInformation
            val timestamp = delayInformation?.stamp ?: Date()
            jid.localpartOrNull?.asUnescapedString()?.let {
                if (emitter.isDisposed.not()) {
                    emitter.onNext(MessageEntity(
                            stanzaId = message.stanzaId,
                            body = message.body,
                            fromId = it,
                            toId = userIdProvider(),
                            timeStamp = timestamp,
                            incoming = true
                    ))
                }
            }
        }.also { addIncomingListener(it) }
        outgoingListener = OutgoingChatMessageListener { jid, builder, _ ->
            jid.localpartOrNull?.asUnescapedString()?.let {
                if (emitter.isDisposed.not()) {
                    emitter.onNext(MessageEntity(
                            stanzaId = builder.stanzaId,
                            body = builder.body,
                            fromId = userIdProvider(),
                            toId = it,
                            timeStamp = Date(),
                            incoming = false
                    ))
                }
            }
        }.also { addOutgoingListener(it) }
    }.doOnDispose {
        removeIncomingListener(incomingListener)
        removeOutgoingListener(outgoingListener)
    }
}
