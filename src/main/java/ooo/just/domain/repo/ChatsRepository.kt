/*
 * Contract for chats: searching stored chats, deleting one, and clearing its last message.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Observable
import ooo.just.domain.entities.ChatEntity

interface ChatsRepository {

    fun getSearchChatsFromDB(search: String): Observable<List<ChatEntity>>

    /**
     * Takes a chat list from the caller and emits Int values as a stream.
     */
    fun getAllChatsContacts(
        addressee: String,
        chatsDB: List<ChatEntity>
    ): Observable<Int>

    fun deleteChat(addressee: String): Completable

    fun clearChatLastMessage(addressee: String): Completable
}
