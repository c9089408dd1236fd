package ooo.just.data.entities.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface MessageDao {

    /**
     * ABORT makes a conflicting insert throw instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(message: MessageDBEntity)

    @Transaction
    fun insertIfNotExist(message: MessageDBEntity) {
        // Duplicate check by FTS match on messageId, text and the local parts of from and to. The
        // insert happens only when nothing matches. Example: from "bob@host" becomes from: "bob*".
        findCountMessageFts(
            "messageId: " + prepareText(message.messageId) +
                    " text: " + prepareText(message.text) +
                    " from: " + prepareText(matchFormat(message.from.substringBefore('@'))) +
                    " to: " + prepareText(matchFormat(message.to.substringBefore('@')))
        ).also {
            if (it == 0) {
                insert(message)
            }
        }
    }

    /**
     * The pattern is one MATCH expression, so callers build the column filters and quoting.
     */
    @Query("SELECT COUNT(id) FROM messages_table WHERE messages_table MATCH (:pattern)")
    fun findCountMessageFts(pattern: String): Int

    @Query("SELECT COUNT(id) FROM messages_table WHERE messages_table MATCH (:pattern)")
    fun findCountObserveMessageFts(pattern: String): Observable<Int>

    @Query("SELECT * FROM messages_table WHERE messages_table MATCH (:pattern) ORDER BY dateTime ASC")
    fun getUserMessagesPatternFts(pattern: String): Single<List<MessageDBEntity>>

    @Query("SELECT * FROM messages_table WHERE messages_table MATCH (:pattern) ORDER BY dateTime DESC LIMIT 1")
    fun observeLastMessageFts(pattern: String): Observable<MessageDBEntity>

    /**
     * unread is stored as 1 or 0, so the term 1 selects unread rows.
     */
    fun getAllUnreadCount(): Observable<Int> = findCountObserveMessageFts("unread: 1")

    fun getUnreadCount(userId: String): Int =
        findCountMessageFts(
            "unread: 1 from: " + prepareText(
                matchFormat(userId.substringBefore('@'))
            )
        )

    /**
     * first(0) takes the first emitted count and yields 0 if the stream completes empty.
     */
    fun observeUnreadCount(userId: String): Single<Int> =
        findCountObserveMessageFts(
            "unread: 1 from: " + prepareText(
                matchFormat(userId.substringBefore('@'))
            )
        ).first(0)

    /**
     * Matches the user on either side by the part before '@' as a prefix, e.g. "ann@x" becomes
     * "ann*".
     */
    fun getUserMessages(userId: String): Single<List<MessageDBEntity>> =
        getUserMessagesPatternFts(
            "from: " + prepareText(matchFormat(userId.substringBefore('@'))) +
                    " OR to: " + prepareText(matchFormat(userId.substringBefore('@')))
        )

    fun getCountUserMessages(userId: String): Single<Int> =
        findCountObserveMessageFts(
            "from: " + prepareText(matchFormat(userId.substringBefore('@'))) +
                    " OR to: " + prepareText(matchFormat(userId.substringBefore('@')))
        ).first(0)

    /**
     * Unlike the FTS lookups, this compares `from` exactly, so addressee must be the full stored
     * value.
     */
    @Transaction
    @Query("UPDATE messages_table SET unread=0 WHERE unread = 1 AND `from` = :addressee")
    fun markMessagesAsRead(addressee: String): Completable

    @Transaction
    @Query("DELETE FROM messages_table WHERE `to` = :addressee OR `from` = :addressee")
    fun deleteMessages(addressee: String): Completable

    @Query("DELETE FROM messages_table")
    fun deleteAllInMessagesDB()

    fun observeLastMessage(userId: String): Observable<MessageDBEntity> =
        observeLastMessageFts(
            "from: " + prepareText(matchFormat(userId.substringBefore('@'))) +
                    " OR to: " + prepareText(matchFormat(userId.substringBefore('@')))
        )

    /**
     * Blocks the calling thread until the first match; blockingFirst throws if the stream
     * completes without one.
     */
    fun getLastMessage(userId: String): MessageDBEntity =
        observeLastMessageFts(
            "from: " + prepareText(matchFormat(userId.substringBefore('@'))) +
                    " OR to: " + prepareText(matchFormat(userId.substringBefore('@')))
        ).blockingFirst()
}
