/*
 * Keeps heart-rate rows keyed by time, each holding the uuid in its id column and a count. Rows
 * enter through the insert adapter or through the interface's insertOrUpdateIfNeed, which runs in
 * one transaction here. The count of an existing row changes only through
 * updateLastHeartRateCount. Reads come as blocking calls for the count and the newest row, and as
 * observables that re-query whenever heart_rate changes.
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

/**
 * Room implementation of HeartRateDao over the heart_rate table, whose primary key is time.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class HeartRateDao_Impl(
  __db: RoomDatabase,
) : HeartRateDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfHeartRateDBEntity: EntityInsertAdapter<HeartRateDBEntity>
  init {
    this.__db = __db
    // The insert statement and its bindings come from HeartRateInsertAdapter. There is no update
    // adapter, so updates go through the SQL in updateLastHeartRateCount.
    this.__insertAdapterOfHeartRateDBEntity = HeartRateInsertAdapter()
  }

  /**
   * Writable, in a transaction, and blocking until the row is stored.
   */
  public override fun insertHeartRate(item: HeartRateDBEntity): Unit = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfHeartRateDBEntity.insert(_connection, item)
  }

  /**
   * The default body runs in one transaction, so its reads and its write see one state.
   */
  public override fun insertOrUpdateIfNeed(item: HeartRateDBEntity): Unit = performBlocking(__db,
      false, true) { _ ->
    super<HeartRateDao>.insertOrUpdateIfNeed(item)
  }

  /**
   * The uuid parameter is matched against the id column. COUNT always returns a row, so the result
   * is 0 when nothing matches.
   */
  public override fun findCountById(uuid: String): Int = performBlocking(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT count(id) from heart_rate WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uuid)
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
   * Returns the whole history for the id, oldest first, re-emitted after each write to heart_rate;
   * the list is empty when the id has no rows.
   */
  public override fun getAllHeartRateById(uuid: String): Observable<List<HeartRateDBEntity>> =
      createObservable(__db, false, arrayOf("heart_rate")) { _connection ->
    val _sql: String = "Select * From heart_rate Where id = ? Order By time ASC"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uuid)
      val _result: MutableList<HeartRateDBEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readHeartRateDBEntity(_stmt))
      }
      _result
    }
  }

  /**
   * The blocking, one-shot counterpart of getLastHeartRate: the newest row by time, or null.
   */
  public override fun getLastById(uuid: String): HeartRateDBEntity? = performBlocking(__db, true,
      false) { _connection ->
    val _sql: String = "Select * From heart_rate Where id = ? Order By time DESC LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uuid)
      val _result: HeartRateDBEntity?
      if (_stmt.step()) {
        _result = __readHeartRateDBEntity(_stmt)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Emits again on every change to heart_rate; while no row matches, nothing is emitted.
   */
  public override fun getLastHeartRate(uuid: String): Observable<HeartRateDBEntity> =
      createObservable(__db, false, arrayOf("heart_rate")) { _connection ->
    val _sql: String = "Select * From heart_rate Where id = ? Order By time DESC LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uuid)
      val _result: HeartRateDBEntity?
      if (_stmt.step()) {
        _result = __readHeartRateDBEntity(_stmt)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Runs on subscription and removes every row whose id is the given uuid.
   */
  public override fun deleteAllHeartRateDataById(uuid: String): Completable =
      createCompletable(__db, false, true) { _connection ->
    val _sql: String = "DELETE From heart_rate Where id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uuid)
      _stmt.step()
    }
  }

  public override fun deleteAllHeartRateData(): Completable = createCompletable(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE From heart_rate"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Changes count only on the row whose id and time both match, so callers must pass the time of
   * the row they read, for example from getLastById. With no match, nothing is updated and no
   * error is raised.
   */
  public override fun updateLastHeartRateCount(
    uuid: String,
    count: Long,
    time: Long,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE heart_rate SET count=? WHERE id = ? AND time = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Indices follow the placeholder order in the SQL: count, then id, then time.
      _stmt.bindLong(_argIndex, count)
      _argIndex = 2
      _stmt.bindText(_argIndex, uuid)
      _argIndex = 3
      _stmt.bindLong(_argIndex, time)
      _stmt.step()
    }
  }

  /**
   * Columns are looked up by name, so SELECT * does not depend on column order.
   */
  private fun __readHeartRateDBEntity(_stmt: SQLiteStatement): HeartRateDBEntity {
    // A missing column makes getColumnIndexOrThrow throw.
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
    val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
    val _tmpId: String
    _tmpId = _stmt.getText(_columnIndexOfId)
    val _tmpCount: Long
    _tmpCount = _stmt.getLong(_columnIndexOfCount)
    val _tmpTime: Long
    _tmpTime = _stmt.getLong(_columnIndexOfTime)
    return HeartRateDBEntity(_tmpId,_tmpCount,_tmpTime)
  }

  /**
   * Every column is text or integer, so no type converters are needed.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
