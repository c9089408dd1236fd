/*
 * Binds a StepsAvgSpeedDBEntity to an UPDATE OR ABORT on steps_avg_speed that rewrites all eight
 * columns of the rows whose time matches the entity's time; a constraint violation aborts the
 * statement.
 */
package ooo.just.data.entities.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

internal class StepsAvgSpeedUpdateAdapter : EntityDeleteOrUpdateAdapter<StepsAvgSpeedDBEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `steps_avg_speed` SET `id` = ?,`count` = ?,`time` = ?,`avgSpeed` = ?,`duration` = ?,`distanceKm` = ?,`height` = ?,`coefficient` = ? WHERE `time` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: StepsAvgSpeedDBEntity) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.count)
    statement.bindLong(3, entity.time)
    statement.bindDouble(4, entity.avgSpeed)
    statement.bindDouble(5, entity.duration)
    statement.bindDouble(6, entity.distanceKm)
    statement.bindLong(7, entity.height.toLong())
    statement.bindDouble(8, entity.coefficient.toDouble())
    // The ninth placeholder feeds the WHERE clause, so rows are matched by time, not id, and time
    // is rewritten to the value it already had.
    statement.bindLong(9, entity.time)
  }
}
