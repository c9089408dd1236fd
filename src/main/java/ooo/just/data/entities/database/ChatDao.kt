/*
 * Declares Room access to the chats table, where every single-chat query and update selects rows
 * by addressee. Observable queries emit again whenever the table changes. Methods with plain
 * return types run and block on the calling thread. getSearchChats picks between the two list
 * queries depending on the search text.
 */
package ooo.just.data.entities.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Observable

import java.util.Date

@Dao
interface ChatDao {

    @Query("SELECT * FROM chats")
    fun getAll(): Observable<List<ChatDBEntity>>

    /**
     * Matches a substring of title or addressee. "an" also matches "Anna" because SQLite LIKE
     * ignores ASCII case, and a % or _ in the search text acts as a wildcard.
     */
    @Query("SELECT * FROM chats WHERE title LIKE '%' || :search || '%' OR addressee LIKE '%' || :search || '%'")
    fun getAllSearch(search: String): Observable<List<ChatDBEntity>>

    /**
     * An empty string uses the unfiltered getAll query, and any other text uses the LIKE search.
     */
    fun getSearchChats(search: String): Observable<List<ChatDBEntity>> = if (search.isNotEmpty()) {
        getAllSearch(search)
    } else {
        getAll()
    }
    
    @Query("DELETE FROM chats")
    fun deleteAllInChatsDB()

    @Query("DELETE FROM chats WHERE addressee = :addressee")
    fun deleteChat(addressee: String): Completable

    /**
     * Changes only the chat with this addressee. If none exists nothing is inserted, so insert
     * must run first for the text to be kept.
     */
    @Query("UPDATE chats SET lastMessage = :text, lastMessageDate = :dateTime WHERE addressee = :addressee")
    fun updateLastMessage(addressee: String, text: String, dateTime: Date?)
    
    /**
     * REPLACE overwrites a stored chat that conflicts on a unique column. Any field the new object
     * leaves at its default is reset.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(chat: ChatDBEntity)
    
    @Query("SELECT * FROM chats WHERE addressee = :addressee LIMIT 1")
    fun getChat(addressee: String): ChatDBEntity?
    
    @Query("SELECT isOnline FROM chats WHERE addressee = :userId")
    fun getOnlineStatus(userId: String): Observable<Boolean>
    
    @Query("SELECT isOnline FROM chats WHERE addressee = :userId")
    fun getLastOnlineStatus(userId: String): Boolean
    
    @Query("UPDATE chats SET unreadCount = :unreadCount WHERE addressee = :addressee")
    fun updateUnreadCount(addressee: String, unreadCount: Int)
    
    @Query("UPDATE chats SET isOnline = :isOnline WHERE addressee = :addressee")
    fun updateOnlineStatus(addressee: String, isOnline: Boolean)
}
