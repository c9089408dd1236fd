package ooo.just.domain.entities.mining

import ooo.just.domain.entities.Entity

/**
 * Сущность шагов
 */
class StepsEntity(
    val id: String,     // id
    val count: Long,    // кол-во шагов
    val time: Long,     // время
    val isStart: Boolean, // флаг первого шага
) : Entity
