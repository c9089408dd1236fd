package ooo.just.domain.entities.mining

import ooo.just.domain.entities.Entity

/**
 * Сущность шагов со средней скоростью
 */
class StepsAvgSpeedEntity(
    val id: String,             // id
    val count: Long,            // кол-во шагов
    val time: Long,             // время
    val avgSpeed: Double,       // средняя скорость между шагами
    val duration: Double,       // продолжительность
    val distanceKm: Double,     // дистанция
    val height: Int,            // рост пользователя
    val coefficient: Float      // коэффициент шага
) : Entity
