/*
 * Per-addressee chat operations keyed by an addressee string: reading, counting, sending, deleting
 * and marking messages, plus push and subscription switches. One unread counter, not tied to any
 * addressee, is streamed as an Observable.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.domain.entities.MessageEntity

interface MessagesRepository {

    fun addUserIfNeeded(addressee: String): Single<Boolean>

    fun deleteMessages(addressee: String): Completable

    fun enablePushNotifications(addressee: String): Completable

    fun getCountMessages(addressee: String): Single<Int>

    fun getLastMessage(addressee: String): Observable<MessageEntity>

    fun getMessages(addressee: String): Single<List<MessageEntity>>

    fun getUnreadMessageCount(): Observable<Int>

    /**
     * Takes limit before offset, the reverse of most paged calls in these repositories, and emits
     * an Int rather than the messages themselves.
     */
    fun loadArchivedMessages(
        addressee: String, limit: Int, offset: Int
    ): Single<Int>

    fun markMessagesAsRead(addressee: String): Completable

    fun sendTextMessage(addressee: String, message: String): Completable

    fun unsubscribe(addressee: String): Completable
}
