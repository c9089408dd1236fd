/*
 * Implements ContactDao on a RoomDatabase, turning ContactDBEntity objects into rows of the
 * contacts table and back through raw SQLite statements. Writes share one insert adapter that
 * binds each entity field by position. Reads prepare a SELECT, find column indexes by name and
 * rebuild entities row by row. The single insert and the delete by alias are wrapped as Rx
 * Completables, and the full list is an Observable tied to the contacts table. The bulk insert and
 * the clear-all run blocking on the calling thread.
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
class ContactDao_Impl(
    private val __db: RoomDatabase,
) : ContactDao {
    /**
     * Used by both insert methods. Its SQL is INSERT OR REPLACE, so a row that clashes on a key
     * overwrites the stored one instead of failing the insert.
     */
    private val __insertAdapterOfContactDBEntity: EntityInsertAdapter<ContactDBEntity> =
            object : EntityInsertAdapter<ContactDBEntity>() {
                public override fun createQuery(): String =
                	"INSERT OR REPLACE INTO `contacts` (`id`,`alias`,`name`,`phone`,`userDescription`,`avatarUrl`,`addedDate`,`online`) VALUES (?,?,?,?,?,?,?,?)"

                // Placeholder positions are 1-based and must follow the column order written in
                // createQuery. Adding or reordering a column means changing both places together,
                // or values land in the wrong columns.
                public override fun bind(statement: SQLiteStatement, entity: ContactDBEntity) {
                    statement.bindText(1, entity.id)
                    statement.bindText(2, entity.alias)
                    statement.bindText(3, entity.name)
                    statement.bindText(4, entity.phone)
                    statement.bindText(5, entity.userDescription)
                    // avatarUrl is the only nullable field here, so it alone needs an explicit
                    // bindNull branch; every other field is bound directly with bindText.
                    val _tmpavatarUrl: String? = entity.avatarUrl
                    if (_tmpavatarUrl == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindText(6, _tmpavatarUrl)
                    }
                    statement.bindText(7, entity.addedDate)
                    // SQLite has no boolean type, so online is stored as an integer: true becomes
                    // 1 and false becomes 0.
                    val _tmponline: Int = if (entity.online) 1 else 0
                    statement.bindLong(8, _tmponline.toLong())
                }
            }

    /**
     * Nothing is written until the returned Completable is subscribed, and a failing insert is
     * reported to the subscriber rather than thrown from this call.
     */
    public override fun insertContact(contact: ContactDBEntity): Completable = createCompletable(__db,
            false, true) { _connection ->
        __insertAdapterOfContactDBEntity.insert(_connection, contact)
    }

    /**
     * Runs synchronously and returns only after every contact in the list has gone through the
     * adapter. An empty list writes nothing.
     */
    public override fun insertContacts(contacts: List<ContactDBEntity>): Unit = performBlocking(__db,
            false, true) { _connection ->
        __insertAdapterOfContactDBEntity.insert(_connection, contacts)
    }

    public override fun getAllContacts(): Observable<List<ContactDBEntity>> {
        val _sql: String = "SELECT * FROM contacts ORDER BY alias ASC"
        // Naming the contacts table lets Room re-run this block whenever that table is
        // invalidated, so each later insert or delete emits a fresh full list sorted by alias.
        return createObservable(__db, false, arrayOf("contacts"), { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Indexes are looked up by column name rather than assumed from SELECT * order. A
                // missing column throws here instead of silently reading the wrong field.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
                val _columnIndexOfUserDescription: Int = getColumnIndexOrThrow(_stmt, "userDescription")
                val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
                val _columnIndexOfAddedDate: Int = getColumnIndexOrThrow(_stmt, "addedDate")
                val _columnIndexOfOnline: Int = getColumnIndexOrThrow(_stmt, "online")
                val _result: MutableList<ContactDBEntity> = mutableListOf()
                // step returns false once the rows run out, so an empty table gives an empty list,
                // never null.
                while (_stmt.step()) {
                    val _item: ContactDBEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpAlias: String
                    _tmpAlias = _stmt.getText(_columnIndexOfAlias)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpPhone: String
                    _tmpPhone = _stmt.getText(_columnIndexOfPhone)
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
                    // Any non-zero stored value counts as online. For example, 1 gives true and 0
                    // gives false, mirroring the binding in the insert adapter.
                    _tmp = _stmt.getLong(_columnIndexOfOnline).toInt()
                    _tmpOnline = _tmp != 0
                    _item = ContactDBEntity(
                        id = _tmpId,
                        alias = _tmpAlias,
                        name = _tmpName,
                        phone = _tmpPhone,
                        userDescription = _tmpUserDescription,
                        avatarUrl = _tmpAvatarUrl,
                        addedDate = _tmpAddedDate,
                        online = _tmpOnline,
                    )
                    _result.add(_item)
                }
                // The filled list is the lambda's value, and that list is what the Observable
                // emits.
                _result
            } finally {
                // Closing in finally releases the statement even when a column lookup or a row
                // read throws.
                _stmt.close()
            }
        })
    }

    /**
     * Matches on alias, not id, so every row with that alias is removed. An alias with no match
     * still completes normally and changes nothing.
     */
    public override fun deleteContact(alias: String): Completable {
        val _sql: String = "DELETE FROM contacts WHERE alias = ?"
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
     * Blocking and unconditional: it empties the whole contacts table before returning, and an
     * already-empty table is left as it is.
     */
    public override fun deleteAllInContactsDB(): Unit = performBlocking(__db, false, true) { _connection
        ->
        val _sql: String = "DELETE FROM contacts"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * The empty list shows that no column needs a type converter; strings are bound directly and
     * the boolean is converted inline.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
