package ooo.just.domain.entities.mining

import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.entities.Entity

/**
 * Сущность тренировки
 */
class UserActivitiesEntity(
    val id: String,                         // id
    val miningActivity: MiningActivity,     // тип активности
    val startTime: Long,                    // время начала тренировки

    // время покоя от последней тренировки
    val dayTimeBefore: Long,

    // флаг начала тренировки
    val isStart: Boolean
) : Entity
