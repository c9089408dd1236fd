package ooo.just.domain.entities.mining

import ooo.just.domain.entities.Entity

// коэффициенты и множители майнинга
class MiningValuesEntity(
    val id: Int,
    val walkingStepCoefficient: Float,
    val runningStepCoefficient: Float,
    val cyclingStepCoefficient: Float,
    val walkingFactor: Float,
    val runningFactor: Float,
    val switchWalkingSpeedBound: Float,
    val switchRunningSpeedBound: Float
) : Entity
