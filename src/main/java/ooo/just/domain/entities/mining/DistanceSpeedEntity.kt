/*
 * One location sample with position, accuracy, speed and bearing, plus average speed, distance and
 * duration.
 */
package ooo.just.domain.entities.mining

import ooo.just.domain.entities.Entity

/**
 * A plain class rather than a data class, so equal values do not make equal objects.
 */
class DistanceSpeedEntity(
    val time: Long,
    val uuid: String,
    val longitude: Double,
    val latitude: Double,
    val accuracy: Float,
    val altitude: Double,
    val speed: Float,
    val bearing: Float,
    val avgSpeed: Float,
    val distance: Double,
    val duration: Double,
) : Entity {
}
