/*
 * Room row for the steps table, converted field by field to and from the domain StepsEntity by the
 * secondary constructor and getEntity. Because id is the primary key, the table holds at most one
 * row per id.
 */
package ooo.just.data.entities.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ooo.just.data.entities.MappingData
import ooo.just.domain.entities.mining.StepsEntity

@Entity(tableName = "steps")
data class StepsDBEntity(
  @PrimaryKey @ColumnInfo(name = "id") val id: String,
  @ColumnInfo(name = "count") val count: Long,
  @ColumnInfo(name = "time") val time: Long,
  @ColumnInfo(name = "isStart") val isStart: Boolean
) : MappingData<StepsEntity> {

  constructor(steps: StepsEntity) : this(steps.id, steps.count, steps.time, steps.isStart)

  override fun getEntity(): StepsEntity {
    return StepsEntity(id, count, time, isStart)
  }
}
