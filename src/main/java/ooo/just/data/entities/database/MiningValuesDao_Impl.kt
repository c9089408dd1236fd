/*
 * Implements MiningValuesDao on a RoomDatabase with explicit SQL. Writes go through one upsert
 * adapter: it tries the INSERT and, when the id already exists, runs the UPDATE with the same
 * values. Reads prepare a SELECT, look up each column by name and rebuild a MiningValuesDBEntity.
 * Every Float is bound and read as a double, which returns the same Float value. The column order
 * in both SQL strings, the bind positions and the read-back code must follow the entity's fields.
 */
package ooo.just.data.entities.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import io.reactivex.Single

import kotlin.reflect.KClass

@Suppress(
    "NAME_SHADOWING",
    "UNCHECKED_CAST",
    "DEPRECATION",
    "REDUNDANT_PROJECTION"
)
class MiningValuesDao_Impl(
  __db: RoomDatabase,
) : MiningValuesDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every setNewMiningValues call.
   */
  private val __upsertAdapterOfMiningValuesDBEntity: EntityUpsertAdapter<MiningValuesDBEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfMiningValuesDBEntity = EntityUpsertAdapter<MiningValuesDBEntity>(object : EntityInsertAdapter<MiningValuesDBEntity>() {
      // Placeholders 1 to 8 follow the order of the bind calls below.
      override fun createQuery(): String = "INSERT INTO `mining_values` (`id`,`walkingStepCoefficient`,`runningStepCoefficient`,`cyclingStepCoefficient`,`walkingFactor`,`runningFactor`,`switchWalkingSpeedBound`,`switchRunningSpeedBound`) VALUES (?,?,?,?,?,?,?,?)"

      override fun bind(statement: SQLiteStatement, entity: MiningValuesDBEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindDouble(2, entity.walkingStepCoefficient.toDouble())
        statement.bindDouble(3, entity.runningStepCoefficient.toDouble())
        statement.bindDouble(4, entity.cyclingStepCoefficient.toDouble())
        statement.bindDouble(5, entity.walkingFactor.toDouble())
        statement.bindDouble(6, entity.runningFactor.toDouble())
        statement.bindDouble(7, entity.switchWalkingSpeedBound.toDouble())
        statement.bindDouble(8, entity.switchRunningSpeedBound.toDouble())
      }
    }, object : EntityDeleteOrUpdateAdapter<MiningValuesDBEntity>() {
      // Position 9 binds the id again for the WHERE clause, so the row is found by its id and its
      // id is set to the same value.
      override fun createQuery(): String = "UPDATE `mining_values` SET `id` = ?,`walkingStepCoefficient` = ?,`runningStepCoefficient` = ?,`cyclingStepCoefficient` = ?,`walkingFactor` = ?,`runningFactor` = ?,`switchWalkingSpeedBound` = ?,`switchRunningSpeedBound` = ? WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: MiningValuesDBEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindDouble(2, entity.walkingStepCoefficient.toDouble())
        statement.bindDouble(3, entity.runningStepCoefficient.toDouble())
        statement.bindDouble(4, entity.cyclingStepCoefficient.toDouble())
        statement.bindDouble(5, entity.walkingFactor.toDouble())
        statement.bindDouble(6, entity.runningFactor.toDouble())
        statement.bindDouble(7, entity.switchWalkingSpeedBound.toDouble())
        statement.bindDouble(8, entity.switchRunningSpeedBound.toDouble())
        statement.bindLong(9, entity.id.toLong())
      }
    })
  }

  public override fun setNewMiningValues(item: MiningValuesDBEntity) {
    // Runs the upsert on a writable connection inside a transaction and blocks the calling thread
    // until it finishes.
    performBlocking(__db, false, true) { _connection ->
      __upsertAdapterOfMiningValuesDBEntity.upsert(_connection, item)
    }
  }

  public override fun getMiningValues(): Single<MiningValuesDBEntity> {
    // The connection is read-only and the read runs outside a transaction. The query runs on
    // subscription. When the block yields null because the table is empty, the Single fails with
    // EmptyResultSetException instead of emitting.
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _sql: String = "SELECT * FROM mining_values LIMIT 1"
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWalkingStepCoefficient: Int = getColumnIndexOrThrow(_stmt, "walkingStepCoefficient")
        val _columnIndexOfRunningStepCoefficient: Int = getColumnIndexOrThrow(_stmt, "runningStepCoefficient")
        val _columnIndexOfCyclingStepCoefficient: Int = getColumnIndexOrThrow(_stmt, "cyclingStepCoefficient")
        val _columnIndexOfWalkingFactor: Int = getColumnIndexOrThrow(_stmt, "walkingFactor")
        val _columnIndexOfRunningFactor: Int = getColumnIndexOrThrow(_stmt, "runningFactor")
        val _columnIndexOfSwitchWalkingSpeedBound: Int = getColumnIndexOrThrow(_stmt, "switchWalkingSpeedBound")
        val _columnIndexOfSwitchRunningSpeedBound: Int = getColumnIndexOrThrow(_stmt, "switchRunningSpeedBound")
        val _result: MiningValuesDBEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          // The id is stored as INTEGER through bindLong on write and narrowed back to Int here.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpWalkingStepCoefficient: Float
          _tmpWalkingStepCoefficient = _stmt.getDouble(_columnIndexOfWalkingStepCoefficient).toFloat()
          val _tmpRunningStepCoefficient: Float
          _tmpRunningStepCoefficient = _stmt.getDouble(_columnIndexOfRunningStepCoefficient).toFloat()
          val _tmpCyclingStepCoefficient: Float
          _tmpCyclingStepCoefficient = _stmt.getDouble(_columnIndexOfCyclingStepCoefficient).toFloat()
          val _tmpWalkingFactor: Float
          _tmpWalkingFactor = _stmt.getDouble(_columnIndexOfWalkingFactor).toFloat()
          val _tmpRunningFactor: Float
          _tmpRunningFactor = _stmt.getDouble(_columnIndexOfRunningFactor).toFloat()
          val _tmpSwitchWalkingSpeedBound: Float
          _tmpSwitchWalkingSpeedBound = _stmt.getDouble(_columnIndexOfSwitchWalkingSpeedBound).toFloat()
          val _tmpSwitchRunningSpeedBound: Float
          _tmpSwitchRunningSpeedBound = _stmt.getDouble(_columnIndexOfSwitchRunningSpeedBound).toFloat()
          _result = MiningValuesDBEntity(_tmpId,_tmpWalkingStepCoefficient,_tmpRunningStepCoefficient,_tmpCyclingStepCoefficient,_tmpWalkingFactor,_tmpRunningFactor,_tmpSwitchWalkingSpeedBound,_tmpSwitchRunningSpeedBound)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  public companion object {
    /**
     * Empty because every column is a primitive bound directly, so this DAO needs no type
     * converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
