/*
 * Implements ContactRequestDao against the requests table, using the same statement pattern as the
 * contact DAO but with seven columns and no phone. One insert adapter binds request fields by
 * position for both insert paths. getAllRequests reads rows back into ContactRequestDBEntity
 * through name-based column lookups. Reactive methods defer their SQL until subscription, while
 * insertRequests and deleteAllInRequestsDB run blocking when called.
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
import kotlin.reflect.KClass

@Suppress("SpellCheckingInspection", "KotlinRedundantDiagnosticSuppress")
class ContactRequestDao_Impl(
    private val __db: RoomDatabase,
) : ContactRequestDao {
    /**
     * Holds the insert SQL and bindings for both insert methods. INSERT OR REPLACE means that
     * sending the same request twice keeps one row carrying the newer values.
     */
    private val __insertAdapterOfContactRequestDBEntity: EntityInsertAdapter<ContactRequestDBEntity> =
            object : EntityInsertAdapter<ContactRequestDBEntity>() {
                public override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `requests` (`id`,`alias`,`name`,`userDescription`,`avatarUrl`,`addedDate`,`online`) VALUES (?,?,?,?,?,?,?)"

                // There are seven placeholders, numbered from 1 in the same order as the column
                // list. With phone absent, avatarUrl sits at position 5 and online at position 7.
                public override fun bind(statement: SQLiteStatement, entity: ContactRequestDBEntity) {
                    statement.bindText(1, entity.id)
                    statement.bindText(2, entity.alias)
                    statement.bindText(3, entity.name)
                    statement.bindText(4, entity.userDescription)
                    // avatarUrl is the one nullable field, so a null value is bound as SQL NULL
                    // instead of going through bindText.
                    val _tmpavatarUrl: String? = entity.avatarUrl
                    if (_tmpavatarUrl == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindText(5, _tmpavatarUrl)
                    }
                    statement.bindText(6, entity.addedDate)
                    // The Boolean online is stored as 1 or 0, because SQLite columns have no
                    // boolean type.
                    val _tmponline: Int = if (entity.online) 1 else 0
                    statement.bindLong(7, _tmponline.toLong())
                }
            }

    /**
     * Deferred until subscription; the insert's outcome, success or error, reaches the
     * Completable's subscriber.
     */
    public override fun insertRequest(request: ContactRequestDBEntity): Completable =
            createCompletable(__db, false, true) { _connection ->
        __insertAdapterOfContactRequestDBEntity.insert(_connection, request)
    }

    /**
     * Blocks until the whole list has been written through the shared adapter.
     */
    public override fun insertRequests(requests: List<ContactRequestDBEntity>): Unit =
            performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfContactRequestDBEntity.insert(_connection, requests)
    }

    public override fun getAllRequests(): Observable<List<ContactRequestDBEntity>> {
        val _sql: String = "SELECT * FROM requests ORDER BY alias ASC"
        // Tying the Observable to the requests table re-runs the query after each change there, so
        // subscribers always get the complete current list ordered by alias.
        return createObservable(__db, false, arrayOf("requests"), { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Each index is resolved by name once per query run. A missing column throws
                // before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfUserDescription: Int = getColumnIndexOrThrow(_stmt, "userDescription")
                val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
                val _columnIndexOfAddedDate: Int = getColumnIndexOrThrow(_stmt, "addedDate")
                val _columnIndexOfOnline: Int = getColumnIndexOrThrow(_stmt, "online")
                val _result: MutableList<ContactRequestDBEntity> = mutableListOf()
                // Reads one row per step until step returns false; when no requests are stored, an
                // empty list is emitted.
                while (_stmt.step()) {
                    val _item: ContactRequestDBEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpAlias: String
                    _tmpAlias = _stmt.getText(_columnIndexOfAlias)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpUserDescription: String
                    _tmpUserDescription = _stmt.getText(_columnIndexOfUserDescription)
                    val _tmpAvatarUrl: String?
                    if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
                        _tmpAvatarUrl = null
                    } else {
                        _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
                    }
                    val _tmpAddedDate: String
                    _tmpAddedDate = _stmt.getText(_columnIndexOfAddedDate)
                    val _tmpOnline: Boolean
                    val _tmp: Int
                    // The stored integer is turned back into a Boolean: 0 reads as false and any
                    // other value as true.
                    _tmp = _stmt.getLong(_columnIndexOfOnline).toInt()
                    _tmpOnline = _tmp != 0
                    _item =
                            ContactRequestDBEntity(
                        id = _tmpId,
                        alias = _tmpAlias,
                        name = _tmpName,
                        userDescription = _tmpUserDescription,
                        avatarUrl = _tmpAvatarUrl,
                        addedDate = _tmpAddedDate,
                        online = _tmpOnline,
                    )
                    _result.add(_item)
                }
                _result
            } finally {
                // The statement is closed on both the normal path and the error path.
                _stmt.close()
            }
        })
    }

    /**
     * Removes every request whose alias matches. Aliases are not checked for uniqueness here, and
     * a miss completes without error.
     */
    public override fun deleteRequest(alias: String): Completable {
        val _sql: String = "DELETE FROM requests WHERE alias = ?"
        return createCompletable(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, alias)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Clears the requests table synchronously on the calling thread.
     */
    public override fun deleteAllInRequestsDB(): Unit = performBlocking(__db, false, true) { _connection
        ->
        val _sql: String = "DELETE FROM requests"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * No type converters are needed, because every column is text or an integer handled inline.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
