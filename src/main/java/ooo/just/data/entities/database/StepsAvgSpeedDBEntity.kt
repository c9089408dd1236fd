/*
 * Room row for table steps_avg_speed_data, keyed by the id string and mapped to and from
 * StepsAvgSpeedEntity through the secondary constructor and getEntity.
 */
package ooo.just.data.entities.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import ooo.just.data.entities.MappingData
import ooo.just.domain.entities.mining.StepsAvgSpeedEntity

@Entity(tableName = "steps_avg_speed_data")
data class StepsAvgSpeedDBEntity(
    @PrimaryKey
    val id: String, //uuid as primary key
    val count: Long, //steps count field
    val time: Long, //time in milliseconds
    val avgSpeed: Double, //speed km/h
    val duration: Double, //hours
    val distanceKm: Double, //distance km
    val height: Int,
    val coefficient: Float
): MappingData<StepsAvgSpeedEntity> {

    /**
     * Ignores the domain object's height and coefficient and stores 0 and 0.0F. getEntity passes
     * the stored values through, so a round trip resets both fields. insertOrUpdate sets them by
     * copy instead.
     */
    constructor(steps: StepsAvgSpeedEntity) : this(
        id = steps.id,
        count = steps.count,
        time = steps.time,
        avgSpeed = steps.avgSpeed,
        duration = steps.duration,
        distanceKm = steps.distanceKm,
        height = 0,
        coefficient = 0.0F
    )

    override fun getEntity() =
        StepsAvgSpeedEntity(
            id = id,
            count = count,
            time = time,
            avgSpeed = avgSpeed,
            duration = duration,
            distanceKm = distanceKm,
            height = height,
            coefficient = coefficient
        )
}
