/*
 * Stores and reads timed location samples for a uuid in the distance_speed table. Writes bind all
 * eleven columns through one shared helper, and reads map rows back through a reader that finds
 * columns by name. The Float fields travel as REAL and are narrowed on the way back. One-shot
 * calls block the caller's thread, while getAllDistanceById and the two deletes are Rx types whose
 * work runs on subscription; the list observable re-runs its query each time distance_speed is
 * written.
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
 * Room implementation of DistanceSpeedDao over the distance_speed table, whose primary key is
 * time, so each stored location of a uuid is a row of its own.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class DistanceSpeedDao_Impl(
  __db: RoomDatabase,
) : DistanceSpeedDao {
  /**
   * Every query and write goes through this database, each with its own read-only and transaction
   * flags.
   */
  private val __db: RoomDatabase

  /**
   * Because time is the primary key, INSERT OR REPLACE overwrites any stored row with the same
   * time, whatever its uuid, instead of failing.
   */
  private val __insertAdapterOfDistanceSpeedDBEntity: EntityInsertAdapter<DistanceSpeedDBEntity>

  /**
   * Matches the row by time only. Parameter 12 is the entity's own time, so an update rewrites the
   * row stored at that instant; when no row has that time, nothing changes and no error is raised.
   */
  private val __updateAdapterOfDistanceSpeedDBEntity:
      EntityDeleteOrUpdateAdapter<DistanceSpeedDBEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfDistanceSpeedDBEntity = object :
        EntityInsertAdapter<DistanceSpeedDBEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `distance_speed` (`uuid`,`time`,`longitude`,`latitude`,`accuracy`,`altitude`,`speed`,`bearing`,`avgSpeed`,`distance`,`duration`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DistanceSpeedDBEntity) {
        __bindDistanceSpeedDBEntity(statement, entity)
      }
    }
    this.__updateAdapterOfDistanceSpeedDBEntity = object :
        EntityDeleteOrUpdateAdapter<DistanceSpeedDBEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `distance_speed` SET `uuid` = ?,`time` = ?,`longitude` = ?,`latitude` = ?,`accuracy` = ?,`altitude` = ?,`speed` = ?,`bearing` = ?,`avgSpeed` = ?,`distance` = ?,`duration` = ? WHERE `time` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DistanceSpeedDBEntity) {
        __bindDistanceSpeedDBEntity(statement, entity)
        // Parameters 1 to 11 fill the SET list, and the twelfth is the WHERE key.
        statement.bindLong(12, entity.time)
      }
    }
  }

  /**
   * Runs writable and inside a transaction, blocking the calling thread until the row is written.
   */
  public override fun insertDistance(item: DistanceSpeedDBEntity): Unit = performBlocking(__db,
      false, true) { _connection ->
    __insertAdapterOfDistanceSpeedDBEntity.insert(_connection, item)
  }

  public override fun updateDistance(item: DistanceSpeedDBEntity): Unit = performBlocking(__db,
      false, true) { _connection ->
    __updateAdapterOfDistanceSpeedDBEntity.handle(_connection, item)
  }

  /**
   * The default body runs in one transaction, so the count, the last-row lookup and the insert
   * see one state of the table.
   */
  public override fun insertOrUpdate(distanceSpeed: DistanceSpeedDBEntity): Unit =
      performBlocking(__db, false, true) { _ ->
    super<DistanceSpeedDao>.insertOrUpdate(distanceSpeed)
  }

  /**
   * Read-only and outside a transaction. COUNT always returns one row, so the result is the count
   * itself, 0 when the uuid has no rows.
   */
  public override fun findCountById(uuid: String): Int = performBlocking(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT COUNT(uuid) FROM distance_speed WHERE uuid = ?"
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
   * Returns the newest sample for the uuid by time, or null when it has none.
   */
  public override fun getLastById(uuid: String): DistanceSpeedDBEntity? = performBlocking(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM distance_speed WHERE uuid = ? ORDER BY time DESC LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uuid)
      val _result: DistanceSpeedDBEntity?
      if (_stmt.step()) {
        _result = __readDistanceSpeedDBEntity(_stmt)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Not in a transaction. It is re-queried and re-emitted whenever distance_speed changes, as the
   * whole ordered list each time, and the list is empty when the uuid has no rows.
   */
  public override fun getAllDistanceById(uuid: String): Observable<List<DistanceSpeedDBEntity>> =
      createObservable(__db, false, arrayOf("distance_speed")) { _connection ->
    val _sql: String = "SELECT * FROM distance_speed WHERE uuid = ? ORDER BY time"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uuid)
      val _result: MutableList<DistanceSpeedDBEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readDistanceSpeedDBEntity(_stmt))
      }
      _result
    }
  }

  /**
   * Deletes only when subscribed, writable and in a transaction; completes even when no row
   * matched.
   */
  public override fun deleteAllDistanceById(uuid: String): Completable = createCompletable(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM distance_speed WHERE uuid = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uuid)
      _stmt.step()
    }
  }

  /**
   * Clears the samples of every uuid at once.
   */
  public override fun deleteAllDistanceData(): Completable = createCompletable(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM distance_speed"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Indices 1 to 11 follow the column order of the INSERT and of the UPDATE SET list.
   */
  private fun __bindDistanceSpeedDBEntity(statement: SQLiteStatement, entity: DistanceSpeedDBEntity) {
    statement.bindText(1, entity.uuid)
    statement.bindLong(2, entity.time)
    statement.bindDouble(3, entity.longitude)
    statement.bindDouble(4, entity.latitude)
    // accuracy, speed and bearing are Float fields, widened to Double here and narrowed back with
    // toFloat in the reader.
    statement.bindDouble(5, entity.accuracy.toDouble())
    statement.bindDouble(6, entity.altitude)
    statement.bindDouble(7, entity.speed.toDouble())
    statement.bindDouble(8, entity.bearing.toDouble())
    statement.bindDouble(9, entity.avgSpeed)
    statement.bindDouble(10, entity.distance)
    statement.bindDouble(11, entity.duration)
  }

  /**
   * Column indices are looked up by name on every row, so the column order of SELECT * does not
   * matter; a missing column throws.
   */
  private fun __readDistanceSpeedDBEntity(_stmt: SQLiteStatement): DistanceSpeedDBEntity {
    val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
    val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
    val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
    val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
    val _columnIndexOfAccuracy: Int = getColumnIndexOrThrow(_stmt, "accuracy")
    val _columnIndexOfAltitude: Int = getColumnIndexOrThrow(_stmt, "altitude")
    val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "speed")
    val _columnIndexOfBearing: Int = getColumnIndexOrThrow(_stmt, "bearing")
    val _columnIndexOfAvgSpeed: Int = getColumnIndexOrThrow(_stmt, "avgSpeed")
    val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
    val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
    val _tmpUuid: String
    _tmpUuid = _stmt.getText(_columnIndexOfUuid)
    val _tmpTime: Long
    _tmpTime = _stmt.getLong(_columnIndexOfTime)
    val _tmpLongitude: Double
    _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
    val _tmpLatitude: Double
    _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
    val _tmpAccuracy: Float
    _tmpAccuracy = _stmt.getDouble(_columnIndexOfAccuracy).toFloat()
    val _tmpAltitude: Double
    _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude)
    val _tmpSpeed: Float
    _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed).toFloat()
    val _tmpBearing: Float
    _tmpBearing = _stmt.getDouble(_columnIndexOfBearing).toFloat()
    val _tmpAvgSpeed: Double
    _tmpAvgSpeed = _stmt.getDouble(_columnIndexOfAvgSpeed)
    val _tmpDistance: Double
    _tmpDistance = _stmt.getDouble(_columnIndexOfDistance)
    val _tmpDuration: Double
    _tmpDuration = _stmt.getDouble(_columnIndexOfDuration)
    return DistanceSpeedDBEntity(_tmpUuid,_tmpTime,_tmpLongitude,_tmpLatitude,_tmpAccuracy,_tmpAltitude,_tmpSpeed,_tmpBearing,_tmpAvgSpeed,_tmpDistance,_tmpDuration)
  }

  /**
   * No type converters are needed, since every column binds directly as text, integer or real.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
