/*
 * Implements ClubManagerDao on the `managers` table of a RoomDatabase, using one insert adapter
 * and one update adapter that are built once in init and reused by every write. Single-row writes
 * and lookups return RxJava Completable or Single values whose SQL runs only on subscription.
 * insertManagers and deleteAllManagers run at once on the calling thread through performBlocking.
 * Reads bind the id or clubId, find each column index by name, and rebuild ClubManagerDBEntity
 * objects, turning SQL NULL in avatarUrl into null. getAllManagers returns an Observable that runs
 * its query again whenever the managers table changes.
 */
package ooo.just.data.entities.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
class ClubManagerDao_Impl(
  __db: RoomDatabase,
) : ClubManagerDao {
  /**
   * Every query and adapter call in this class runs against this database.
   */
  private val db: RoomDatabase

  private val __insertAdapterOfClubManagerDBEntity:
      EntityInsertAdapter<ClubManagerDBEntity>

  private val __updateAdapterOfClubManagerDBEntity:
      EntityDeleteOrUpdateAdapter<ClubManagerDBEntity>

  init {
    this.db = __db
    this.__insertAdapterOfClubManagerDBEntity = object :
        EntityInsertAdapter<ClubManagerDBEntity>() {
      // INSERT OR REPLACE means inserting a manager whose id already exists replaces that row
      // instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `managers` (`id`,`clubId`,`position`,`alias`,`name`,`avatarUrl`) VALUES (?,?,?,?,?,?)"

      // Bind positions 1 to 6 follow the column order in the SQL text, so changing one without the
      // other puts values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: ClubManagerDBEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.clubId)
        statement.bindText(3, entity.position)
        statement.bindText(4, entity.alias)
        statement.bindText(5, entity.name)
        val _tmpAvatarUrl: String? = entity.avatarUrl
        // avatarUrl is the only nullable field, so it alone needs bindNull; the other five are
        // bound as text unconditionally.
        if (_tmpAvatarUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAvatarUrl)
        }
      }
    }
    this.__updateAdapterOfClubManagerDBEntity = object :
        EntityDeleteOrUpdateAdapter<ClubManagerDBEntity>() {
      // UPDATE OR ABORT stops the statement on a constraint violation, and an entity whose id
      // matches no row changes nothing.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `managers` SET `id` = ?,`clubId` = ?,`position` = ?,`alias` = ?,`name` = ?,`avatarUrl` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ClubManagerDBEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.clubId)
        statement.bindText(3, entity.position)
        statement.bindText(4, entity.alias)
        statement.bindText(5, entity.name)
        val _tmpAvatarUrl: String? = entity.avatarUrl
        if (_tmpAvatarUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAvatarUrl)
        }
        // Position 7 fills the WHERE clause with the same id, so the row is located by the
        // entity's own key.
        statement.bindText(7, entity.id)
      }
    }
  }

  public override fun insertManager(manager: ClubManagerDBEntity): Completable {
    // The flags mean a write (not read-only) inside a transaction; the insert happens when the
    // Completable is subscribed, not when this method returns.
    return RxRoom.createCompletable(db, false, true,
        CALLABLE@ { _connection ->
          __insertAdapterOfClubManagerDBEntity.insert(_connection, manager)
        })
  }

  /**
   * Blocks the caller and inserts the whole list in one transaction, so existing ids are replaced
   * row by row under the same REPLACE rule.
   */
  public override fun insertManagers(managers: List<ClubManagerDBEntity>): Unit =
      performBlocking(db, false, true) { _connection ->
    __insertAdapterOfClubManagerDBEntity.insert(_connection, managers)
  }

  public override fun updateManager(manager: ClubManagerDBEntity): Completable {
    return RxRoom.createCompletable(db, false, true,
        CALLABLE@ { _connection ->
          __updateAdapterOfClubManagerDBEntity.handle(_connection, manager)
        })
  }

  public override fun getManager(managerId: String): Single<ClubManagerDBEntity> {
    val _sql: String = "SELECT * FROM managers WHERE id = ?"
    // Read-only and without a transaction; the Single is built from whatever the block below
    // returns.
    return RxRoom.createSingle(db, true, false,
        CALLABLE@ { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(_sql)
          try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, managerId)
            // Indexes are looked up by name because SELECT * follows the table's column order, and
            // a missing column throws instead of reading the wrong one.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfClubId: Int = getColumnIndexOrThrow(_stmt, "clubId")
            val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
            val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
            val _result: ClubManagerDBEntity?
            if (_stmt.step()) {
              val _tmpId: String
              // The five text columns are read without null checks, matching their non-null types
              // in ClubManagerDBEntity.
              _tmpId = _stmt.getText(_columnIndexOfId)
              val _tmpClubId: String
              _tmpClubId = _stmt.getText(_columnIndexOfClubId)
              val _tmpPosition: String
              _tmpPosition = _stmt.getText(_columnIndexOfPosition)
              val _tmpAlias: String
              _tmpAlias = _stmt.getText(_columnIndexOfAlias)
              val _tmpName: String
              _tmpName = _stmt.getText(_columnIndexOfName)
              val _tmpAvatarUrl: String?
              if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
                _tmpAvatarUrl = null
              } else {
                _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
              }
              _result =
                  ClubManagerDBEntity(_tmpId,_tmpClubId,_tmpPosition,_tmpAlias,_tmpName,_tmpAvatarUrl)
            } else {
              _result = null
            }
            _result
          } finally {
            // Closing in finally releases the statement even when binding or reading throws.
            _stmt.close()
          }
        })
  }

  public override fun getAllManagers(clubId: String): Observable<List<ClubManagerDBEntity>> {
    val _sql: String = "SELECT * FROM managers WHERE clubId = ?"
    // Passing the managers table name makes the Observable rerun the block after each write to
    // that table and emit a fresh list; no transaction is used.
    return RxRoom.createObservable(db, false, arrayOf("managers"),
        CALLABLE@ { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(_sql)
          try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, clubId)
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfClubId: Int = getColumnIndexOrThrow(_stmt, "clubId")
            val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
            val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
            // A club with no managers yields an empty list, which is still emitted.
            val _result: MutableList<ClubManagerDBEntity> = mutableListOf()
            while (_stmt.step()) {
              val _item: ClubManagerDBEntity
              val _tmpId: String
              _tmpId = _stmt.getText(_columnIndexOfId)
              val _tmpClubId: String
              _tmpClubId = _stmt.getText(_columnIndexOfClubId)
              val _tmpPosition: String
              _tmpPosition = _stmt.getText(_columnIndexOfPosition)
              val _tmpAlias: String
              _tmpAlias = _stmt.getText(_columnIndexOfAlias)
              val _tmpName: String
              _tmpName = _stmt.getText(_columnIndexOfName)
              val _tmpAvatarUrl: String?
              if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
                _tmpAvatarUrl = null
              } else {
                _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
              }
              _item =
                  ClubManagerDBEntity(_tmpId,_tmpClubId,_tmpPosition,_tmpAlias,_tmpName,_tmpAvatarUrl)
              _result.add(_item)
            }
            _result
          } finally {
            _stmt.close()
          }
        })
  }

  public override fun deleteManager(managerId: String): Completable {
    val _sql: String = "DELETE FROM managers WHERE id = ?"
    return RxRoom.createCompletable(db, false, true,
        CALLABLE@ { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(_sql)
          try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, managerId)
            // step() runs the delete, and an id with no row removes nothing and still completes.
            _stmt.step()
          } finally {
            _stmt.close()
          }
        })
  }

  /**
   * Runs at once on the calling thread in a write transaction and empties the table for every
   * club, not just one.
   */
  public override fun deleteAllManagers(): Unit = performBlocking(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM managers"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because every column is bound and read directly as text, so this DAO needs no type
     * converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
