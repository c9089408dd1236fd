package ooo.just.domain.entities.mining

import ooo.just.domain.entities.Entity

// сущность локация гео позиции
class LocationEntity(
    val time: Long,                 // время локации
    val uuid: String,               // uuid
    val longitude: Double,          // долгота
    val latitude: Double,           // широта
    val accuracy: Float,            // точность
    val altitude: Double,           // высота над ур.м.
    val speed: Float,               // скорость м/с
    val bearing: Float,             // азимут

) : Entity
