package ooo.just.common.utilits

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object DistanceBetweenLocations {

    /**
     * Truncates, so 1.2345 km gives 1234 m.
     */
    fun calculateInMeters(lat1: Double, long1: Double, lat2: Double, long2: Double): Int {
        return (calculateInKM(lat1, long1, lat2, long2) * 1000).toInt()
    }

    // Haversine formula
    fun calculateInKM(lat1: Double, long1: Double, lat2: Double, long2: Double): Double {
        // Coordinates are taken in degrees, and _d2r converts each to radians.
        val haversine = sin((lat2 - lat1) * _d2r / 2).pow(2.0) + (cos(lat1 * _d2r) * cos(lat2 * _d2r) * sin((long2 - long1) * _d2r / 2).pow(2.0))
        // The result is in km because the radius is in km.
        return _eQuatorialEarthRadius * 2 * atan2(sqrt(haversine),
            sqrt(1 - haversine))
    }

    private const val _eQuatorialEarthRadius = 6378.1370
    private const val _d2r = Math.PI / 180.0
}
