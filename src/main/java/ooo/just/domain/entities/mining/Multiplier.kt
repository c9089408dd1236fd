package ooo.just.domain.entities.mining

import ooo.just.domain.common.mining.MiningActivity

// сущность множителя
class Multiplier(
    val miningActivity: MiningActivity,
    val walkingFactor: Float,
    val runningFactor: Float,
    val switchWalkingSpeedBound: Float,
    val switchRunningSpeedBound: Float
)
