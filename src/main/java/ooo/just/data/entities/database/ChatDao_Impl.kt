/*
 * Stores and reads chat rows in the `chats` table through Room, turning each ChatDBEntity field
 * into a SQLite value and back. Whole rows go in through one insert adapter that replaces on
 * conflict. Point reads and single-column updates run as blocking statements, while list and
 * status queries are Observables that Room re-runs when `chats` changes. Every path stores
 * booleans as 0/1 and maps lastMessageDate and messageStatus through the same Converters instance,
 * so a row reads back the way it was written. Each statement is prepared per call and closed in a
 * finally block, even when binding or stepping throws.
 */
package ooo.just.data.entities.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom.Companion.createCompletable
import androidx.room.RxRoom.Companion.createObservable
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import io.reactivex.Completable
import io.reactivex.Observable

import java.util.Date

import kotlin.reflect.KClass

import ooo.just.data.Converters
import ooo.just.domain.common.MessageStatus

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
		"REMOVAL"])
/**
 * Every statement runs on a connection taken from __db, so writes made here also invalidate the
 * Observables built here on the same database.
 */
class ChatDao_Impl(
	private val __db: RoomDatabase,
) : ChatDao {
	/**
	 * One Converters instance serves both the bind and the read paths; changing either direction
	 * alone would make stored dates or statuses read back as different values.
	 */
	private val __converters: Converters = Converters()

	private val __insertAdapterOfChatDBEntity: EntityInsertAdapter<ChatDBEntity> =
			object : EntityInsertAdapter<ChatDBEntity>() {
		// INSERT OR REPLACE makes an insert that hits a key conflict delete the old row and write
		// the new one instead of failing.
		protected override fun createQuery(): String =
				"INSERT OR REPLACE INTO `chats` (`addressee`,`title`,`imageUrl`,`alias`,`role`,`isOnline`,`lastMessage`,`lastMessageDate`,`unreadCount`,`messageStatus`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

		// Placeholders are 1-based and follow the column list of the query above, so index 8 is
		// lastMessageDate and index 10 is messageStatus; reordering either side shifts every later
		// value into the wrong column.
		protected override fun bind(statement: SQLiteStatement, entity: ChatDBEntity) {
			statement.bindText(1, entity.addressee)
			statement.bindText(2, entity.title)
			statement.bindText(3, entity.imageUrl)
			statement.bindText(4, entity.alias)
			statement.bindText(5, entity.role)
			// A true isOnline is stored as 1 and a false one as 0; readers treat any non-zero
			// value as true.
			val _tmp: Int = if (entity.isOnline) 1 else 0
			statement.bindLong(6, _tmp.toLong())
			statement.bindText(7, entity.lastMessage)
			val _tmpDate: Date? = entity.lastMessageDate
			// When the converter yields null, column 8 gets SQL NULL, and readers pass that NULL
			// back to fromTimestamp as a null Long.
			val _tmp_1: Long? = __converters.dateToTimestamp(_tmpDate)
			if (_tmp_1 == null) {
				statement.bindNull(8)
			} else {
				statement.bindLong(8, _tmp_1)
			}
			statement.bindLong(9, entity.unreadCount.toLong())
			// The status is stored as the converter's integer, and reads turn it back with
			// intToMessageStatus.
			val _tmp_2: Int = __converters.messageStatusToInt(entity.messageStatus)
			statement.bindLong(10, _tmp_2.toLong())
			val _tmp_3: Int = if (entity.isDeleted) 1 else 0
			statement.bindLong(11, _tmp_3.toLong())
		}
	}

	/**
	 * Uses the body that ChatDao itself supplies for this method instead of a query of its own.
	 */
	public override fun getSearchChats(search: String): Observable<List<ChatDBEntity>> =
			super<ChatDao>.getSearchChats(search)

	/**
	 * Arguments are isReadOnly false and inTransaction true, so the insert blocks the caller
	 * inside a write transaction.
	 */
	public override fun insert(chat: ChatDBEntity): Unit = performBlocking(__db, false, true) { _connection ->
		__insertAdapterOfChatDBEntity.insert(_connection, chat)
	}

	public override fun getOnlineStatus(userId: String): Observable<Boolean> {
		val _sql: String = "SELECT isOnline from chats WHERE addressee == ?"
		// The block runs outside a transaction and runs again each time Room reports a change to
		// the `chats` table, so each run emits a fresh value.
		return createObservable(__db, false, arrayOf("chats"), { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				var _argIndex: Int = 1
				_stmt.bindText(_argIndex, userId)
				// With no matching row the result is null, and a NULL isOnline column also gives
				// null rather than false.
				val _result: Boolean?
				if (_stmt.step()) {
					val _tmp: Int?
					if (_stmt.isNull(0)) {
						_tmp = null
					} else {
						_tmp = _stmt.getLong(0).toInt()
					}
					val _tmp_1: Boolean?
					_tmp_1 = if (_tmp == null) null else _tmp != 0
					_result = _tmp_1
				} else {
					_result = null
				}
				_result
			} finally {
				_stmt.close()
			}
		})
	}

	/**
	 * This is a one-shot blocking read, where getOnlineStatus keeps watching. Unlike
	 * getOnlineStatus, a missing addressee gives false, and the column is read with getLong
	 * without a NULL check.
	 */
	public override fun getLastOnlineStatus(userId: String): Boolean {
		val _sql: String = "SELECT isOnline from chats WHERE addressee == ?"
		return performBlocking(__db, true, false) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				var _argIndex: Int = 1
				_stmt.bindText(_argIndex, userId)
				val _result: Boolean
				// Only the first matching row is read; any later rows with the same addressee are
				// ignored.
				if (_stmt.step()) {
					val _tmp: Int
					_tmp = _stmt.getLong(0).toInt()
					_result = _tmp != 0
				} else {
					_result = false
				}
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Returns the first row whose addressee matches, or null when none does; the read is blocking,
	 * read-only and outside a transaction.
	 */
	public override fun getChat(addressee: String): ChatDBEntity? {
		val _sql: String = "SELECT * from chats WHERE addressee == ?"
		return performBlocking(__db, true, false) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				var _argIndex: Int = 1
				_stmt.bindText(_argIndex, addressee)
				// Indexes are resolved by name once, before stepping; getColumnIndexOrThrow throws
				// if `SELECT *` lacks a column, so the table must hold all eleven columns.
				val _columnIndexOfAddressee: Int = getColumnIndexOrThrow(_stmt, "addressee")
				val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
				val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
				val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
				val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
				val _columnIndexOfIsOnline: Int = getColumnIndexOrThrow(_stmt, "isOnline")
				val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "lastMessage")
				val _columnIndexOfLastMessageDate: Int = getColumnIndexOrThrow(_stmt, "lastMessageDate")
				val _columnIndexOfUnreadCount: Int = getColumnIndexOrThrow(_stmt, "unreadCount")
				val _columnIndexOfMessageStatus: Int = getColumnIndexOrThrow(_stmt, "messageStatus")
				val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
				val _result: ChatDBEntity?
				if (_stmt.step()) {
					val _tmpAddressee: String
					// The text columns are read into non-null Strings, so every row is expected to
					// hold text in these columns.
					_tmpAddressee = _stmt.getText(_columnIndexOfAddressee)
					val _tmpTitle: String
					_tmpTitle = _stmt.getText(_columnIndexOfTitle)
					val _tmpImageUrl: String
					_tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
					val _tmpAlias: String
					_tmpAlias = _stmt.getText(_columnIndexOfAlias)
					val _tmpRole: String
					_tmpRole = _stmt.getText(_columnIndexOfRole)
					val _tmpIsOnline: Boolean
					val _tmp: Int
					_tmp = _stmt.getLong(_columnIndexOfIsOnline).toInt()
					_tmpIsOnline = _tmp != 0
					val _tmpLastMessage: String
					_tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
					val _tmpLastMessageDate: Date?
					val _tmp_1: Long?
					if (_stmt.isNull(_columnIndexOfLastMessageDate)) {
						_tmp_1 = null
					} else {
						_tmp_1 = _stmt.getLong(_columnIndexOfLastMessageDate)
					}
					_tmpLastMessageDate = __converters.fromTimestamp(_tmp_1)
					val _tmpUnreadCount: Int
					_tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
					val _tmpMessageStatus: MessageStatus
					val _tmp_2: Int
					_tmp_2 = _stmt.getLong(_columnIndexOfMessageStatus).toInt()
					_tmpMessageStatus = __converters.intToMessageStatus(_tmp_2)
					val _tmpIsDeleted: Boolean
					val _tmp_3: Int
					_tmp_3 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
					_tmpIsDeleted = _tmp_3 != 0
					_result =
							ChatDBEntity(_tmpAddressee,_tmpTitle,_tmpImageUrl,_tmpAlias,_tmpRole,_tmpIsOnline,_tmpLastMessage,_tmpLastMessageDate,_tmpUnreadCount,_tmpMessageStatus,_tmpIsDeleted)
				} else {
					_result = null
				}
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Prefix match on title: a search of "Al" gives the pattern "Al%", which matches "Alex". An
	 * empty search gives "%", which matches every non-null title. Any % or _ inside search keeps
	 * its LIKE meaning.
	 */
	public override fun getAllSearch(search: String): Observable<List<ChatDBEntity>> {
		val _sql: String = "SELECT * FROM chats WHERE title LIKE ?||'%'"
		return createObservable(__db, false, arrayOf("chats"), { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				var _argIndex: Int = 1
				_stmt.bindText(_argIndex, search)
				val _columnIndexOfAddressee: Int = getColumnIndexOrThrow(_stmt, "addressee")
				val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
				val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
				val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
				val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
				val _columnIndexOfIsOnline: Int = getColumnIndexOrThrow(_stmt, "isOnline")
				val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "lastMessage")
				val _columnIndexOfLastMessageDate: Int = getColumnIndexOrThrow(_stmt, "lastMessageDate")
				val _columnIndexOfUnreadCount: Int = getColumnIndexOrThrow(_stmt, "unreadCount")
				val _columnIndexOfMessageStatus: Int = getColumnIndexOrThrow(_stmt, "messageStatus")
				val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
				// A new list is built on each run, so a run with no matching rows emits an empty
				// list.
				val _result: MutableList<ChatDBEntity> = mutableListOf()
				while (_stmt.step()) {
					val _item: ChatDBEntity
					val _tmpAddressee: String
					_tmpAddressee = _stmt.getText(_columnIndexOfAddressee)
					val _tmpTitle: String
					_tmpTitle = _stmt.getText(_columnIndexOfTitle)
					val _tmpImageUrl: String
					_tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
					val _tmpAlias: String
					_tmpAlias = _stmt.getText(_columnIndexOfAlias)
					val _tmpRole: String
					_tmpRole = _stmt.getText(_columnIndexOfRole)
					val _tmpIsOnline: Boolean
					val _tmp: Int
					_tmp = _stmt.getLong(_columnIndexOfIsOnline).toInt()
					_tmpIsOnline = _tmp != 0
					val _tmpLastMessage: String
					_tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
					val _tmpLastMessageDate: Date?
					val _tmp_1: Long?
					if (_stmt.isNull(_columnIndexOfLastMessageDate)) {
						_tmp_1 = null
					} else {
						_tmp_1 = _stmt.getLong(_columnIndexOfLastMessageDate)
					}
					_tmpLastMessageDate = __converters.fromTimestamp(_tmp_1)
					val _tmpUnreadCount: Int
					_tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
					val _tmpMessageStatus: MessageStatus
					val _tmp_2: Int
					_tmp_2 = _stmt.getLong(_columnIndexOfMessageStatus).toInt()
					_tmpMessageStatus = __converters.intToMessageStatus(_tmp_2)
					val _tmpIsDeleted: Boolean
					val _tmp_3: Int
					_tmp_3 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
					_tmpIsDeleted = _tmp_3 != 0
					_item =
							ChatDBEntity(_tmpAddressee,_tmpTitle,_tmpImageUrl,_tmpAlias,_tmpRole,_tmpIsOnline,_tmpLastMessage,_tmpLastMessageDate,_tmpUnreadCount,_tmpMessageStatus,_tmpIsDeleted)
					_result.add(_item)
				}
				_result
			} finally {
				_stmt.close()
			}
		})
	}

	/**
	 * The query has no ORDER BY, so rows come in whatever order SQLite returns them.
	 */
	public override fun getAll(): Observable<List<ChatDBEntity>> {
		val _sql: String = "SELECT * FROM chats"
		return createObservable(__db, false, arrayOf("chats"), { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				val _columnIndexOfAddressee: Int = getColumnIndexOrThrow(_stmt, "addressee")
				val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
				val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
				val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
				val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
				val _columnIndexOfIsOnline: Int = getColumnIndexOrThrow(_stmt, "isOnline")
				val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "lastMessage")
				val _columnIndexOfLastMessageDate: Int = getColumnIndexOrThrow(_stmt, "lastMessageDate")
				val _columnIndexOfUnreadCount: Int = getColumnIndexOrThrow(_stmt, "unreadCount")
				val _columnIndexOfMessageStatus: Int = getColumnIndexOrThrow(_stmt, "messageStatus")
				val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
				val _result: MutableList<ChatDBEntity> = mutableListOf()
				while (_stmt.step()) {
					val _item: ChatDBEntity
					val _tmpAddressee: String
					_tmpAddressee = _stmt.getText(_columnIndexOfAddressee)
					val _tmpTitle: String
					_tmpTitle = _stmt.getText(_columnIndexOfTitle)
					val _tmpImageUrl: String
					_tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
					val _tmpAlias: String
					_tmpAlias = _stmt.getText(_columnIndexOfAlias)
					val _tmpRole: String
					_tmpRole = _stmt.getText(_columnIndexOfRole)
					val _tmpIsOnline: Boolean
					val _tmp: Int
					_tmp = _stmt.getLong(_columnIndexOfIsOnline).toInt()
					_tmpIsOnline = _tmp != 0
					val _tmpLastMessage: String
					_tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
					val _tmpLastMessageDate: Date?
					val _tmp_1: Long?
					if (_stmt.isNull(_columnIndexOfLastMessageDate)) {
						_tmp_1 = null
					} else {
						_tmp_1 = _stmt.getLong(_columnIndexOfLastMessageDate)
					}
					_tmpLastMessageDate = __converters.fromTimestamp(_tmp_1)
					val _tmpUnreadCount: Int
					_tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
					val _tmpMessageStatus: MessageStatus
					val _tmp_2: Int
					_tmp_2 = _stmt.getLong(_columnIndexOfMessageStatus).toInt()
					_tmpMessageStatus = __converters.intToMessageStatus(_tmp_2)
					val _tmpIsDeleted: Boolean
					val _tmp_3: Int
					_tmp_3 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
					_tmpIsDeleted = _tmp_3 != 0
					_item =
							ChatDBEntity(_tmpAddressee,_tmpTitle,_tmpImageUrl,_tmpAlias,_tmpRole,_tmpIsOnline,_tmpLastMessage,_tmpLastMessageDate,_tmpUnreadCount,_tmpMessageStatus,_tmpIsDeleted)
					_result.add(_item)
				}
				_result
			} finally {
				_stmt.close()
			}
		})
	}

	/**
	 * Changes only the rows whose addressee matches; an unknown addressee updates nothing and
	 * raises no error.
	 */
	public override fun updateLastMessage(
		addressee: String,
		text: String,
		dateTime: Date?,
	): Unit {
		val _sql: String =
				"UPDATE chats SET lastMessage = ?, lastMessageDate = ? WHERE addressee == ?"
		performBlocking(__db, false, true) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				var _argIndex: Int = 1
				_stmt.bindText(_argIndex, text)
				_argIndex = 2
				// A null dateTime, or a null from the converter, clears lastMessageDate to NULL.
				val _tmp: Long? = __converters.dateToTimestamp(dateTime)
				if (_tmp == null) {
					_stmt.bindNull(_argIndex)
				} else {
					_stmt.bindLong(_argIndex, _tmp)
				}
				_argIndex = 3
				_stmt.bindText(_argIndex, addressee)
				// One step runs the UPDATE; it returns no rows, so its result is ignored.
				_stmt.step()
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Sets a single column in a write transaction; the Observable from getOnlineStatus for the
	 * same table re-runs afterwards.
	 */
	public override fun updateOnlineStatus(addressee: String, isOnline: Boolean): Unit {
		val _sql: String = "UPDATE chats SET isOnline = ? WHERE addressee == ?"
		performBlocking(__db, false, true) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				var _argIndex: Int = 1
				val _tmp: Int = if (isOnline) 1 else 0
				_stmt.bindLong(_argIndex, _tmp.toLong())
				_argIndex = 2
				_stmt.bindText(_argIndex, addressee)
				_stmt.step()
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * The value is stored as given, with no check against zero or negative counts.
	 */
	public override fun updateUnreadCount(addressee: String, unreadCount: Int): Unit {
		val _sql: String = "UPDATE chats SET unreadCount = ? WHERE addressee == ?"
		performBlocking(__db, false, true) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				var _argIndex: Int = 1
				_stmt.bindLong(_argIndex, unreadCount.toLong())
				_argIndex = 2
				_stmt.bindText(_argIndex, addressee)
				_stmt.step()
			} finally {
				_stmt.close()
			}
		}
	}

	public override fun deleteChat(addressee: String): Completable {
		// Deletes only the chat whose addressee equals the argument.
		// Nothing runs until the Completable is subscribed.
		val _sql: String = "DELETE FROM chats WHERE addressee == ?"
		// Arguments are isReadOnly false and inTransaction true, so the delete runs in a write
		// transaction on each subscription.
		return createCompletable(__db, false, true) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				var _argIndex: Int = 1
				_stmt.bindText(_argIndex, addressee)
				_stmt.step()
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Removes every chat row in a blocking write transaction; Observables on `chats` then re-run,
	 * and list queries emit empty lists.
	 */
	public override fun deleteAllInChatsDB(): Unit {
		val _sql: String = "DELETE FROM chats"
		performBlocking(__db, false, true) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				_stmt.step()
			} finally {
				_stmt.close()
			}
		}
	}

	public companion object {
		/**
		 * Returns no classes, so this class needs no converter supplied from outside; it creates
		 * its own Converters instance.
		 */
		public fun getRequiredConverters(): List<KClass<*>> = emptyList()
	}
}
