/*
 * Controls the messaging server connection and the streams around it. connectServer emits status
 * changes, while persistMessages, presenceUserListener and autoApproveSubscriptions are
 * Observables that can emit repeatedly for one subscription.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.entities.MessageEntity
import ooo.just.domain.entities.UserChatStatus
import ooo.just.domain.entities.UserEntity

interface MessagingRepository {

    fun autoApproveSubscriptions(): Observable<String>

    fun connectServer(): Observable<ConnectionStatus>

    fun disconnectServer(): Completable

    fun getConnectionStatus(): Observable<ConnectionStatus>

    fun persistMessages(): Observable<MessageEntity>

    fun presenceUserListener(): Observable<UserChatStatus>

    /**
     * The user may be null, and the updated ChatEntity comes back in a Single.
     */
    fun updateChatLastMessage(message: MessageEntity, user: UserEntity?): Single<ChatEntity>
}
