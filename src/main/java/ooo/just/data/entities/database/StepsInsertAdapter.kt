/*
 * Binds a StepsDBEntity to an INSERT OR REPLACE on steps, which overwrites any existing row with
 * the same id.
 */
package ooo.just.data.entities.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class StepsInsertAdapter : EntityInsertAdapter<StepsDBEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `steps` (`id`,`count`,`time`,`isStart`) VALUES (?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: StepsDBEntity) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.count)
    statement.bindLong(3, entity.time)
    // isStart is stored as the integer 1 or 0, because the statement binds it with bindLong.
    val isStartFlag: Int = if (entity.isStart) 1 else 0
    statement.bindLong(4, isStartFlag.toLong())
  }
}
