/*
 * Stores and reads per-uuid average-speed samples in steps_avg_speed. The two entity adapters are
 * built once in init and handle inserts and updates. Single reads and counts block the calling
 * thread through performBlocking. The bulk deletes are Completables that touch the table only when
 * subscribed. getAllStepsAvgSpeed re-runs its query whenever Room reports a change to
 * steps_avg_speed, so an insert or delete here makes it emit a fresh list. Every row is decoded by
 * one private reader that looks columns up by name.
 */
package ooo.just.data.entities.database

import androidx.room.EntityDeleteOrUpdateAdapter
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
 * Room implementation of StepsAvgSpeedDao over the steps_avg_speed table, whose primary key is
 * time, so each accepted sample of a uuid is a row of its own.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class StepsAvgSpeedDao_Impl(
  __db: RoomDatabase,
) : StepsAvgSpeedDao {
  private val __db: RoomDatabase

  /**
   * Reused by insertAvgSpeed for every row; what happens on a repeated time key is set by the
   * adapter's own SQL, not here.
   */
  private val __insertAdapterOfStepsAvgSpeedDBEntity: EntityInsertAdapter<StepsAvgSpeedDBEntity>

  private val __updateAdapterOfStepsAvgSpeedDBEntity:
      EntityDeleteOrUpdateAdapter<StepsAvgSpeedDBEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfStepsAvgSpeedDBEntity = StepsAvgSpeedInsertAdapter()
    this.__updateAdapterOfStepsAvgSpeedDBEntity = StepsAvgSpeedUpdateAdapter()
  }

  /**
   * The second and third arguments mean "not read-only" and "in a transaction", so the insert runs
   * in a write transaction and blocks the caller until it commits.
   */
  public override fun insertAvgSpeed(item: StepsAvgSpeedDBEntity): Unit = performBlocking(__db,
      false, true) { _connection ->
    __insertAdapterOfStepsAvgSpeedDBEntity.insert(_connection, item)
  }

  /**
   * handle returns how many rows it changed, but the count is dropped here, so a sample whose key
   * is not stored is left unchanged without any signal to the caller.
   */
  public override fun updateAvgSpeed(item: StepsAvgSpeedDBEntity): Unit = performBlocking(__db,
      false, true) { _connection ->
    __updateAdapterOfStepsAvgSpeedDBEntity.handle(_connection, item)
  }

  /**
   * Nothing is deleted until the Completable is subscribed; the bound uuid removes every sample it
   * owns, whatever its time.
   */
  public override fun deleteAllAvgSpeedById(uuid: String): Completable = createCompletable(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM steps_avg_speed WHERE steps_avg_speed.id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uuid)
      _stmt.step()
    }
  }

  public override fun deleteAllAvgSpeedData(): Completable = createCompletable(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM steps_avg_speed"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * The first argument true runs each re-query inside a transaction; an id with no rows emits an
   * empty list rather than nothing.
   */
  public override fun getAllStepsAvgSpeed(uuid: String): Observable<List<StepsAvgSpeedDBEntity>> =
      createObservable(__db, true, arrayOf("steps_avg_speed")) { _connection ->
    val _sql: String = "SELECT * FROM steps_avg_speed WHERE steps_avg_speed.id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uuid)
      val _result: MutableList<StepsAvgSpeedDBEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readStepsAvgSpeedDBEntity(_stmt))
      }
      _result
    }
  }

  /**
   * The interface declares a non-null result, so a uuid with no row throws instead of returning
   * null.
   */
  public override fun getLastById(uuid: String): StepsAvgSpeedDBEntity = performBlocking(__db,
      true, true) { _connection ->
    val _sql: String =
        "SELECT * FROM steps_avg_speed WHERE steps_avg_speed.id = ? ORDER BY ROWID DESC LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uuid)
      val _result: StepsAvgSpeedDBEntity
      // Only the first result row is read; ORDER BY ROWID DESC LIMIT 1 makes it the row with the
      // highest ROWID for this uuid.
      if (_stmt.step()) {
        _result = __readStepsAvgSpeedDBEntity(_stmt)
      } else {
        error("The query result was empty, but expected a single row to return a NON-NULL object of type <ooo.just.data.entities.database.StepsAvgSpeedDBEntity>.")
      }
      _result
    }
  }

  /**
   * COUNT(*) always yields exactly one row, so the ORDER BY and LIMIT leave the result unchanged
   * and an id with no rows gives a count of 0 from the query itself.
   */
  public override fun findCountById(uuid: String): Int = performBlocking(__db, true, true) {
      _connection ->
    val _sql: String =
        "SELECT COUNT(*) FROM steps_avg_speed WHERE steps_avg_speed.id = ? ORDER BY ROWID DESC LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uuid)
      val _result: Int
      if (_stmt.step()) {
        // The count arrives as a Long and is narrowed to Int, so a value above Int.MAX_VALUE would
        // wrap.
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      _result
    }
  }

  /**
   * Column indices are looked up by name on every row, so SELECT * works in any column order; a
   * missing column throws.
   */
  private fun __readStepsAvgSpeedDBEntity(_stmt: SQLiteStatement): StepsAvgSpeedDBEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
    val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
    val _columnIndexOfAvgSpeed: Int = getColumnIndexOrThrow(_stmt, "avgSpeed")
    val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
    val _columnIndexOfDistanceKm: Int = getColumnIndexOrThrow(_stmt, "distanceKm")
    val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
    val _columnIndexOfCoefficient: Int = getColumnIndexOrThrow(_stmt, "coefficient")
    val _tmpId: String
    _tmpId = _stmt.getText(_columnIndexOfId)
    val _tmpCount: Long
    _tmpCount = _stmt.getLong(_columnIndexOfCount)
    val _tmpTime: Long
    _tmpTime = _stmt.getLong(_columnIndexOfTime)
    val _tmpAvgSpeed: Double
    _tmpAvgSpeed = _stmt.getDouble(_columnIndexOfAvgSpeed)
    val _tmpDuration: Double
    _tmpDuration = _stmt.getDouble(_columnIndexOfDuration)
    val _tmpDistanceKm: Double
    _tmpDistanceKm = _stmt.getDouble(_columnIndexOfDistanceKm)
    val _tmpHeight: Int
    // height is read as a 64-bit integer and narrowed, so 2,147,483,648 would become
    // -2,147,483,648.
    _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
    val _tmpCoefficient: Float
    // coefficient is read as a Double and narrowed to Float, so precision can be lost; for
    // example, 0.1 comes back as about 0.100000001.
    _tmpCoefficient = _stmt.getDouble(_columnIndexOfCoefficient).toFloat()
    return StepsAvgSpeedDBEntity(_tmpId,_tmpCount,_tmpTime,_tmpAvgSpeed,_tmpDuration,_tmpDistanceKm,_tmpHeight,_tmpCoefficient)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
