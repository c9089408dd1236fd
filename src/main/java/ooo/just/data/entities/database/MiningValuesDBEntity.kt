/*
 * Room row for table mining_values holding the step coefficients, factors and speed bounds. The
 * secondary constructor builds a row from the domain MiningValuesEntity field by field, and
 * getEntity rebuilds that entity the same way, so a new column has to be added to both.
 */
package ooo.just.data.entities.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import ooo.just.data.entities.MappingData
import ooo.just.domain.entities.mining.MiningValuesEntity

@Entity(tableName = "mining_values")
data class MiningValuesDBEntity(
    @PrimaryKey
    val id: Int = 1,
    val walkingStepCoefficient: Float,
    val runningStepCoefficient: Float,
    val cyclingStepCoefficient: Float,
    val walkingFactor: Float,
    val runningFactor: Float,
    val switchWalkingSpeedBound: Float,
    val switchRunningSpeedBound: Float
): MappingData<MiningValuesEntity> {

    constructor(values: MiningValuesEntity) : this(
        id = values.id,
        walkingStepCoefficient = values.walkingStepCoefficient,
        runningStepCoefficient = values.runningStepCoefficient,
        cyclingStepCoefficient = values.cyclingStepCoefficient,
        walkingFactor = values.walkingFactor,
        runningFactor = values.runningFactor,
        switchWalkingSpeedBound = values.switchWalkingSpeedBound,
        switchRunningSpeedBound = values.switchRunningSpeedBound
    )

    override fun getEntity(): MiningValuesEntity =
        MiningValuesEntity(
            id = id,
            walkingStepCoefficient = walkingStepCoefficient,
            runningStepCoefficient = runningStepCoefficient,
            cyclingStepCoefficient = cyclingStepCoefficient,
            walkingFactor = walkingFactor,
            runningFactor = runningFactor,
            switchWalkingSpeedBound = switchWalkingSpeedBound,
            switchRunningSpeedBound = switchRunningSpeedBound
        )
}
