/*
 * Implements ActivitiesDao on a RoomDatabase by running each method's SQL directly on a
 * connection. Writes go through two adapters built once in init, one for INSERT OR REPLACE and one
 * for UPDATE by id, and both bind the five columns in the same order. Reads map each result row
 * back into a UserActivitiesDBEntity column by column. MiningActivity is stored as its name string
 * and isStart as 0 or 1, so the private converters at the end must match both directions.
 * Rx-returning methods defer their work until subscribed, and the others run on the calling
 * thread.
 */
package ooo.just.data.entities.database

import androidx.room.EntityDeleteOrUpdateAdapter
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

import kotlin.reflect.KClass

import ooo.just.domain.common.mining.MiningActivity

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class ActivitiesDao_Impl(
  __db: RoomDatabase,
) : ActivitiesDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUserActivitiesDBEntity:
      EntityInsertAdapter<UserActivitiesDBEntity>

  private val __updateAdapterOfUserActivitiesDBEntity:
      EntityDeleteOrUpdateAdapter<UserActivitiesDBEntity>
  init {
    this.__db = __db
    // Placeholders 1 to 5 follow the column list: id, miningActivity, startTime, dayTimeBefore,
    // isStart. With OR REPLACE, a row that conflicts on a unique column is removed first, so
    // inserting an entity whose id already exists overwrites that row.
    this.__insertAdapterOfUserActivitiesDBEntity = object :
        EntityInsertAdapter<UserActivitiesDBEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `user_activities` (`id`,`miningActivity`,`startTime`,`dayTimeBefore`,`isStart`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserActivitiesDBEntity) {
        statement.bindText(1, entity.id)
        val _tmp: String = __MiningActivity_enumToString(entity.miningActivity)
        statement.bindText(2, _tmp)
        statement.bindLong(3, entity.startTime)
        statement.bindLong(4, entity.dayTimeBefore)
        // True binds 1 and false binds 0, which is what the isStart = 0 and isStart = 1 queries
        // compare against.
        val _tmp_1: Int = if (entity.isStart) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
      }
    }
    this.__updateAdapterOfUserActivitiesDBEntity = object :
        EntityDeleteOrUpdateAdapter<UserActivitiesDBEntity>() {
      // Matches an existing row by id only. If no row has that id, nothing changes and no error is
      // raised, while OR ABORT rolls the statement back on a constraint violation.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `user_activities` SET `id` = ?,`miningActivity` = ?,`startTime` = ?,`dayTimeBefore` = ?,`isStart` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserActivitiesDBEntity) {
        statement.bindText(1, entity.id)
        val _tmp: String = __MiningActivity_enumToString(entity.miningActivity)
        statement.bindText(2, _tmp)
        statement.bindLong(3, entity.startTime)
        statement.bindLong(4, entity.dayTimeBefore)
        val _tmp_1: Int = if (entity.isStart) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        // Placeholder 6 is the WHERE id and gets the same id as the SET, so an update rewrites the
        // row's id to its own value and never moves it to another id.
        statement.bindText(6, entity.id)
      }
    }
  }

  /**
   * Runs as a write inside a transaction once subscribed, and a failing insert is reported through
   * the Completable's onError instead of being thrown here.
   */
  public override fun insertActivity(userActivitiesDBEntity: UserActivitiesDBEntity): Completable =
      createCompletable(__db, false, true) { _connection ->
    __insertAdapterOfUserActivitiesDBEntity.insert(_connection, userActivitiesDBEntity)
  }

  public override fun updateActivity(userActivitiesDBEntity: UserActivitiesDBEntity): Completable =
      createCompletable(__db, false, true) { _connection ->
    __updateAdapterOfUserActivitiesDBEntity.handle(_connection, userActivitiesDBEntity)
  }

  /**
   * Blocks the calling thread until every matching row is mapped, and returns an empty list when
   * no row has isStart = 0.
   */
  public final override fun getAllNotSendToServerActivities(): List<UserActivitiesDBEntity> =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM user_activities WHERE isStart = 0"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfMiningActivity: Int = getColumnIndexOrThrow(_stmt, "miningActivity")
      val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
      val _columnIndexOfDayTimeBefore: Int = getColumnIndexOrThrow(_stmt, "dayTimeBefore")
      val _columnIndexOfIsStart: Int = getColumnIndexOrThrow(_stmt, "isStart")
      val _result: MutableList<UserActivitiesDBEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: UserActivitiesDBEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpMiningActivity: MiningActivity
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfMiningActivity)
        _tmpMiningActivity = __MiningActivity_stringToEnum(_tmp)
        val _tmpStartTime: Long
        _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
        val _tmpDayTimeBefore: Long
        _tmpDayTimeBefore = _stmt.getLong(_columnIndexOfDayTimeBefore)
        val _tmpIsStart: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsStart).toInt()
        // Any non-zero stored value reads as true, so only 0 counts as not started.
        _tmpIsStart = _tmp_1 != 0
        _item = UserActivitiesDBEntity(_tmpId,_tmpMiningActivity,_tmpStartTime,_tmpDayTimeBefore,_tmpIsStart)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Emits the first started row, then re-runs the query and emits again whenever the
   * user_activities table changes through Room.
   */
  public override fun getStartActivity(): Observable<UserActivitiesDBEntity> = createObservable(__db,
      false, arrayOf("user_activities")) { _connection ->
    val _sql: String = "SELECT * FROM user_activities WHERE isStart = 1 LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfMiningActivity: Int = getColumnIndexOrThrow(_stmt, "miningActivity")
      val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
      val _columnIndexOfDayTimeBefore: Int = getColumnIndexOrThrow(_stmt, "dayTimeBefore")
      val _columnIndexOfIsStart: Int = getColumnIndexOrThrow(_stmt, "isStart")
      val _result: UserActivitiesDBEntity?
      if (_stmt.step()) {
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpMiningActivity: MiningActivity
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfMiningActivity)
        _tmpMiningActivity = __MiningActivity_stringToEnum(_tmp)
        val _tmpStartTime: Long
        _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
        val _tmpDayTimeBefore: Long
        _tmpDayTimeBefore = _stmt.getLong(_columnIndexOfDayTimeBefore)
        val _tmpIsStart: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsStart).toInt()
        _tmpIsStart = _tmp_1 != 0
        _result = UserActivitiesDBEntity(_tmpId,_tmpMiningActivity,_tmpStartTime,_tmpDayTimeBefore,_tmpIsStart)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * COUNT(*) always returns one row holding a non-null number, so the value emitted is the row
   * count, for example 0 for an empty table and 3 after inserting three different ids.
   */
  public override fun getCountUserActivity(): Single<Long> =
      createSingle(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM user_activities"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Long?
      if (_stmt.step()) {
        val _tmp: Long?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Binds the id to placeholder 1, blocks the calling thread, and yields null when no row matches.
   */
  public final override fun findActivityById(id: String): UserActivitiesDBEntity? =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM user_activities WHERE id = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfMiningActivity: Int = getColumnIndexOrThrow(_stmt, "miningActivity")
      val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
      val _columnIndexOfDayTimeBefore: Int = getColumnIndexOrThrow(_stmt, "dayTimeBefore")
      val _columnIndexOfIsStart: Int = getColumnIndexOrThrow(_stmt, "isStart")
      val _result: UserActivitiesDBEntity?
      if (_stmt.step()) {
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpMiningActivity: MiningActivity
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfMiningActivity)
        _tmpMiningActivity = __MiningActivity_stringToEnum(_tmp)
        val _tmpStartTime: Long
        _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
        val _tmpDayTimeBefore: Long
        _tmpDayTimeBefore = _stmt.getLong(_columnIndexOfDayTimeBefore)
        val _tmpIsStart: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsStart).toInt()
        _tmpIsStart = _tmp_1 != 0
        _result = UserActivitiesDBEntity(_tmpId,_tmpMiningActivity,_tmpStartTime,_tmpDayTimeBefore,_tmpIsStart)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Deleting an id that is not stored affects no rows and still completes normally.
   */
  public override fun deleteActivitiesById(uuid: String): Completable =
      createCompletable(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM user_activities WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uuid)
      _stmt.step()
    }
  }

  /**
   * Removes every row with isStart = 0, the same set getAllNotSendToServerActivities returns, and
   * leaves any started row in place.
   */
  public override fun deleteAllFinishedActivities(): Completable =
      createCompletable(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM user_activities WHERE isStart = 0"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Clears the whole table, started row included, and observers of getStartActivity are notified
   * because the table changed.
   */
  public override fun deleteAllActivities(): Completable = createCompletable(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM user_activities"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Stores each constant by its name. The when has no else, so adding a MiningActivity constant
   * will not compile until it is mapped here.
   */
  private fun __MiningActivity_enumToString(_value: MiningActivity): String = when (_value) {
    MiningActivity.Walking -> "Walking"
    MiningActivity.Running -> "Running"
    MiningActivity.Cycling -> "Cycling"
    MiningActivity.Driving -> "Driving"
  }

  /**
   * Compares case-sensitively, so stored text such as "walking" matches no branch and throws
   * IllegalArgumentException, failing the whole read that reached that row.
   */
  private fun __MiningActivity_stringToEnum(_value: String): MiningActivity = when (_value) {
    "Walking" -> MiningActivity.Walking
    "Cycling" -> MiningActivity.Cycling
    "Running" -> MiningActivity.Running
    "Driving" -> MiningActivity.Driving
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Empty because the enum column is converted by the private helpers above rather than by a
     * type converter class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
