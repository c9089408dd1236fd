/*
 * Approves all incoming subscription requests, emitting each requester's localpart while
 * subscribed.
 */
package ooo.just.common.vendor.smack

import io.reactivex.Observable
import org.jivesoftware.smack.roster.Roster
import org.jivesoftware.smack.roster.SubscribeListener

fun Roster.autoApproveSubscriptions(): Observable<String> = Observable.defer<String> {
    lateinit var subscribeListener: SubscribeListener
    Observable.create<String> { emitter ->
        subscribeListener = SubscribeListener { jid, _ ->
            jid.localpartOrNull?.asUnescapedString()?.let {
                // Adds the requester to the roster named by its localpart, with no groups, and
                // asks for a subscription back.
                createItemAndRequestSubscription(jid.asBareJid(), it, emptyArray())
                if (emitter.isDisposed.not()) {
                    emitter.onNext(it)
                }
            }
            // Approval is returned even when the JID has no localpart and nothing was added or
            // emitted.
            SubscribeListener.SubscribeAnswer.ApproveAndAlsoRequestIfRequired
        }.also { addSubscribeListener(it) }
    }.doOnDispose {
        removeSubscribeListener(subscribeListener)
    }
}
