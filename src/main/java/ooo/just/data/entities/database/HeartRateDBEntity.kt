/*
 * Room row for the heart_rate table that converts to and from HeartRateEntity, copying id, count
 * and time unchanged in both directions.
 */
package ooo.just.data.entities.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import ooo.just.data.entities.MappingData
import ooo.just.domain.entities.mining.HeartRateEntity

@Entity(
    tableName = "heart_rate",
    indices = [Index("id")]
)
/**
 * Because id is the primary key, a REPLACE insert with an existing id overwrites that row.
 */
data class HeartRateDBEntity(
    @PrimaryKey
    val id: String,
    val count: Long,
    val time: Long
) : MappingData<HeartRateEntity> {

    constructor(steps: HeartRateEntity) : this(steps.id, steps.count, steps.time)

    override fun getEntity() = HeartRateEntity(id, count, time)
}
