/*
 * Records step counts per uuid in the steps table, each row flagged by isStart, and reads them
 * back. Single inserts, counts, the in-place update and the last-row lookup block the caller
 * through performBlocking. The two deletes are deferred Completables, and getAllStepsById is an
 * Observable that re-runs when steps changes. insertIfNeed runs the interface's default body
 * inside one transaction. Rows are decoded by one private reader that turns the stored 0/1 isStart
 * back into a Boolean.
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
 * Room implementation of StepsDao over the steps table, whose primary key is time.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class StepsDao_Impl(
  __db: RoomDatabase,
) : StepsDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfStepsDBEntity: EntityInsertAdapter<StepsDBEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfStepsDBEntity = StepsInsertAdapter()
  }

  /**
   * Blocking write in a transaction; how a repeated time is handled comes from
   * StepsInsertAdapter's SQL.
   */
  public override fun insertSteps(stepsDBEntity: StepsDBEntity): Unit = performBlocking(__db,
      false, true) { _connection ->
    __insertAdapterOfStepsDBEntity.insert(_connection, stepsDBEntity)
  }

  /**
   * The default body runs in one transaction, so its counts, its read and its write see one
   * state.
   */
  public override fun insertIfNeed(item: StepsDBEntity): Unit = performBlocking(__db, false, true) {
      // The lambda ignores the connection; only the transaction that performBlocking opens around
      // the default body is used.
      _ ->
    super<StepsDao>.insertIfNeed(item)
  }

  /**
   * Unlike the avg-speed list, each re-query runs outside a transaction (first argument false); an
   * id with no rows emits an empty list.
   */
  public override fun getAllStepsById(uuid: String): Observable<List<StepsDBEntity>> =
      createObservable(__db, false, arrayOf("steps")) { _connection ->
    val _sql: String = "SELECT * FROM steps WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uuid)
      val _result: MutableList<StepsDBEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readStepsDBEntity(_stmt))
      }
      _result
    }
  }

  /**
   * Read-only and outside a transaction. ORDER BY time DESC LIMIT 1 picks the newest sample: for
   * example, times 100 and 250 give the 250 row. No row gives null.
   */
  public override fun getLastById(uuid: String): StepsDBEntity? = performBlocking(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM steps WHERE id = ? ORDER BY time DESC LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uuid)
      val _result: StepsDBEntity?
      if (_stmt.step()) {
        _result = __readStepsDBEntity(_stmt)
      } else {
        _result = null
      }
      _result
    }
  }

  public override fun findCountByIdAndIsStart(uuid: String, isStart: Boolean): Int =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT count(*) FROM steps WHERE id = ? AND isStart = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uuid)
      _argIndex = 2
      // isStart is bound as 1 or 0, so true matches only rows stored as 1.
      val _tmp: Int = if (isStart) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      val _result: Int
      if (_stmt.step()) {
        // COUNT always returns one row; the Long is narrowed to Int.
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      _result
    }
  }

  public override fun findCountById(uuid: String): Int = performBlocking(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT count(*) FROM steps WHERE id = ?"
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
   * Changes every row with this id and isStart, not only the newest one. Because time is the
   * primary key, setting a time that another row already holds makes the statement fail.
   */
  public override fun updateLastStepsCount(
    uuid: String,
    count: Long,
    time: Long,
    isStart: Boolean,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE steps SET count = ?, time = ? WHERE id = ? AND isStart = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, count)
      _argIndex = 2
      _stmt.bindLong(_argIndex, time)
      _argIndex = 3
      _stmt.bindText(_argIndex, uuid)
      _argIndex = 4
      val _tmp: Int = if (isStart) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _stmt.step()
    }
  }

  public override fun deleteAllInStepsDB(): Completable = createCompletable(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM steps"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Deferred until subscribed; removes every row of this uuid, both start and non-start.
   */
  public override fun deleteStepsById(uuid: String): Completable = createCompletable(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM steps WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uuid)
      _stmt.step()
    }
  }

  private fun __readStepsDBEntity(_stmt: SQLiteStatement): StepsDBEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
    val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
    val _columnIndexOfIsStart: Int = getColumnIndexOrThrow(_stmt, "isStart")
    val _tmpId: String
    _tmpId = _stmt.getText(_columnIndexOfId)
    val _tmpCount: Long
    _tmpCount = _stmt.getLong(_columnIndexOfCount)
    val _tmpTime: Long
    _tmpTime = _stmt.getLong(_columnIndexOfTime)
    val _tmpIsStart: Boolean
    val _tmp: Int
    _tmp = _stmt.getLong(_columnIndexOfIsStart).toInt()
    // Any non-zero stored value reads as true, while the queries here bind only 0 or 1.
    _tmpIsStart = _tmp != 0
    return StepsDBEntity(_tmpId,_tmpCount,_tmpTime,_tmpIsStart)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
