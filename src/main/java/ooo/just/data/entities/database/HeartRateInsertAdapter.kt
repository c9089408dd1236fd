/*
 * Binds a HeartRateDBEntity to an insert statement that replaces any row with the same primary
 * key.
 */
package ooo.just.data.entities.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class HeartRateInsertAdapter internal constructor() : EntityInsertAdapter<HeartRateDBEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `heart_rate` (`id`,`count`,`time`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: HeartRateDBEntity) {
        // Bind indexes start at 1 and follow the query's column order id, count, time.
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.count)
        statement.bindLong(3, entity.time)
    }
}
