/*
 * Persists chat messages and searches them by full-text pattern. Inserts leave id 0 for SQLite to
 * assign, and Converters turns dates and statuses into numbers on the way in and back out. Every
 * search joins messages with messagesFts on docid and filters with MATCH. Counts and the newest
 * match come both as blocking calls and as observables re-run after writes to either table, while
 * marking read and deleting are Completables that run when subscribed.
 */
package ooo.just.data.entities.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom.Companion.createCompletable
import androidx.room.RxRoom.Companion.createObservable
import androidx.room.RxRoom.Companion.createSingle
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.Date

import kotlin.reflect.KClass

import ooo.just.data.Converters
import ooo.just.domain.common.MessageStatus

/**
 * Room implementation of MessageDao. Rows live in messages; the MATCH patterns run against its
 * full-text twin messagesFts, whose docid is the row's id.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class MessageDao_Impl(
  __db: RoomDatabase,
) : MessageDao {
  private val __db: RoomDatabase

  /**
   * One Converters instance serves both the insert binding and the row reader, so dates and
   * statuses round-trip through the same mapping.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfMessageDBEntity: EntityInsertAdapter<MessageDBEntity>
  init {
    this.__db = __db
    // OR ABORT makes a constraint conflict, such as an explicit id already in use, fail the insert
    // rather than replace the row.
    this.__insertAdapterOfMessageDBEntity = object : EntityInsertAdapter<MessageDBEntity>() {
      // An id of 0 becomes NULL through nullif, so SQLite assigns the next id.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `messages` (`messageId`,`text`,`from`,`to`,`dateTime`,`messageStatus`,`unread`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: MessageDBEntity) {
        statement.bindText(1, entity.messageId)
        statement.bindText(2, entity.text)
        statement.bindText(3, entity.from)
        statement.bindText(4, entity.to)
        // A null timestamp is stored as NULL. The reader raises an error whenever the converter
        // gives no Date back for this column.
        val _tmp: Long? = __converters.dateToTimestamp(entity.dateTime)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp)
        }
        statement.bindLong(6, __converters.messageStatusToInt(entity.messageStatus).toLong())
        // unread is stored as 1 or 0, and the reader takes any nonzero value as true.
        val _tmp_1: Int = if (entity.unread) 1 else 0
        statement.bindLong(7, _tmp_1.toLong())
        // Bound last to match nullif(?, 0): id 0 asks for a new id, and any other value is
        // inserted as given.
        statement.bindLong(8, entity.id.toLong())
      }
    }
  }

  /**
   * Returns Unit, so the id SQLite assigns is neither returned nor written back into message.
   */
  public override fun insert(message: MessageDBEntity): Unit = performBlocking(__db, false, true) {
      _connection ->
    __insertAdapterOfMessageDBEntity.insert(_connection, message)
  }

  /**
   * The default body runs in one transaction, so the duplicate check and the insert see one state.
   */
  public override fun insertIfNotExist(message: MessageDBEntity): Unit = performBlocking(__db,
      false, true) { _ ->
    super<MessageDao>.insertIfNotExist(message)
  }

  /**
   * pattern uses full-text MATCH syntax, and only rows whose id equals a messagesFts docid are
   * counted. COUNT yields a single row, so the result is 0 when nothing matches.
   */
  public override fun findCountMessageFts(pattern: String): Int = performBlocking(__db, true,
      false) { _connection ->
    val _sql: String =
        "SELECT COUNT(messages.id) FROM messages JOIN messagesFts ON messages.id = messagesFts.docid WHERE messagesFts MATCH (?)"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, pattern)
      val _result: Int
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      _result
    }
  }

  /**
   * Observes both tables, so a write to either re-runs the count and emits the new number.
   */
  public override fun findCountObserveMessageFts(pattern: String): Observable<Int> =
      createObservable(__db, false, arrayOf("messages", "messagesFts")) { _connection ->
    val _sql: String =
        "SELECT COUNT(messages.id) FROM messages JOIN messagesFts ON messages.id = messagesFts.docid WHERE messagesFts MATCH (?)"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, pattern)
      val _result: Int?
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * One-shot, read-only and outside a transaction. Emits the matching messages oldest first by
   * stored timestamp, as a possibly empty list.
   */
  public override fun getUserMessagesPatternFts(pattern: String): Single<List<MessageDBEntity>> =
      createSingle(__db, true, false) { _connection ->
    val _sql: String =
        "SELECT messages.* FROM messages JOIN messagesFts ON messages.id = messagesFts.docid WHERE messagesFts MATCH (?) ORDER BY messages.dateTime ASC"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, pattern)
      val _result: MutableList<MessageDBEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readMessageDBEntity(_stmt))
      }
      _result
    }
  }

  /**
   * Returns the newest match by dateTime and emits again after each write to messages or
   * messagesFts. When nothing matches, the null result emits no item.
   */
  public override fun observeLastMessageFts(pattern: String): Observable<MessageDBEntity> =
      createObservable(__db, false, arrayOf("messages", "messagesFts")) { _connection ->
    val _sql: String =
        "SELECT messages.* FROM messages JOIN messagesFts ON messages.id = messagesFts.docid WHERE messagesFts MATCH (?) ORDER BY messages.dateTime DESC LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, pattern)
      val _result: MessageDBEntity?
      if (_stmt.step()) {
        _result = __readMessageDBEntity(_stmt)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Clears unread only for messages whose from column equals addressee. from is quoted because
   * FROM is an SQL keyword.
   */
  public override fun markMessagesAsRead(addressee: String): Completable = createCompletable(__db,
      false, true) { _connection ->
    val _sql: String = "UPDATE messages SET unread=0 WHERE unread = 1 AND `from` = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, addressee)
      _stmt.step()
    }
  }

  /**
   * Removes the conversation in both directions: the same value is bound to both placeholders, so
   * rows sent to or from addressee are deleted.
   */
  public override fun deleteMessages(addressee: String): Completable = createCompletable(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM messages WHERE `to` = ? OR `from` = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, addressee)
      _argIndex = 2
      _stmt.bindText(_argIndex, addressee)
      _stmt.step()
    }
  }

  /**
   * Unlike the Rx deletes, this blocks the calling thread and clears every message.
   */
  public override fun deleteAllInMessagesDB(): Unit = performBlocking(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM messages"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * id is not a constructor parameter, so it is set on the built entity after construction.
   */
  private fun __readMessageDBEntity(_stmt: SQLiteStatement): MessageDBEntity {
    val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "messageId")
    val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
    val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
    val _columnIndexOfTo: Int = getColumnIndexOrThrow(_stmt, "to")
    val _columnIndexOfDateTime: Int = getColumnIndexOrThrow(_stmt, "dateTime")
    val _columnIndexOfMessageStatus: Int = getColumnIndexOrThrow(_stmt, "messageStatus")
    val _columnIndexOfUnread: Int = getColumnIndexOrThrow(_stmt, "unread")
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _tmpMessageId: String
    _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
    val _tmpText: String
    _tmpText = _stmt.getText(_columnIndexOfText)
    val _tmpFrom: String
    _tmpFrom = _stmt.getText(_columnIndexOfFrom)
    val _tmpTo: String
    _tmpTo = _stmt.getText(_columnIndexOfTo)
    val _tmpDateTime: Date
    val _tmp: Long?
    if (_stmt.isNull(_columnIndexOfDateTime)) {
      _tmp = null
    } else {
      _tmp = _stmt.getLong(_columnIndexOfDateTime)
    }
    val _tmp_1: Date? = __converters.fromTimestamp(_tmp)
    if (_tmp_1 == null) {
      // error raises IllegalStateException when dateTime is NULL or the converter returns no Date
      // for it.
      error("Expected NON-NULL 'java.util.Date', but it was NULL.")
    } else {
      _tmpDateTime = _tmp_1
    }
    val _tmpMessageStatus: MessageStatus
    // The stored int is mapped back to a MessageStatus through the same converter used on insert.
    _tmpMessageStatus = __converters.intToMessageStatus(_stmt.getLong(_columnIndexOfMessageStatus).toInt())
    val _tmpUnread: Boolean
    val _tmp_2: Int
    _tmp_2 = _stmt.getLong(_columnIndexOfUnread).toInt()
    _tmpUnread = _tmp_2 != 0
    val _item: MessageDBEntity = MessageDBEntity(_tmpMessageId,_tmpText,_tmpFrom,_tmpTo,_tmpDateTime,_tmpMessageStatus,_tmpUnread)
    _item.id = _stmt.getLong(_columnIndexOfId).toInt()
    return _item
  }

  /**
   * Lists no type converters; the Converters this DAO uses is created as a field above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
