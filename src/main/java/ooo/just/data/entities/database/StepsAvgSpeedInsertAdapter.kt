/*
 * Binds a StepsAvgSpeedDBEntity to an eight-placeholder INSERT OR REPLACE on steps_avg_speed, so a
 * row that clashes on a unique key is replaced rather than rejected.
 */
package ooo.just.data.entities.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class StepsAvgSpeedInsertAdapter : EntityInsertAdapter<StepsAvgSpeedDBEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `steps_avg_speed` (`id`,`count`,`time`,`avgSpeed`,`duration`,`distanceKm`,`height`,`coefficient`) VALUES (?,?,?,?,?,?,?,?)"

  /**
   * Indices are 1-based and follow the column list order; height is widened to long and
   * coefficient to double before binding.
   */
  protected override fun bind(statement: SQLiteStatement, entity: StepsAvgSpeedDBEntity) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.count)
    statement.bindLong(3, entity.time)
    statement.bindDouble(4, entity.avgSpeed)
    statement.bindDouble(5, entity.duration)
    statement.bindDouble(6, entity.distanceKm)
    statement.bindLong(7, entity.height.toLong())
    statement.bindDouble(8, entity.coefficient.toDouble())
  }
}
