/*
 * Computes the great-circle distance between two latitude/longitude points given in degrees. It
 * applies the haversine formula on a sphere with the equatorial Earth radius and returns
 * kilometres or whole metres.
 */
package ooo.just.common.utilits

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object DistanceBetweenLocations {

    fun calculateInMeters(lat1: Double, long1: Double, lat2: Double, long2: Double): Int {
        // Truncates toward zero, so 1.2345 km gives 1234 m.
        return (calculateInKM(lat1, long1, lat2, long2) * 1000).toInt()
    }

    // Haversine formula
    fun calculateInKM(lat1: Double, long1: Double, lat2: Double, long2: Double): Double {
        // Coordinates are taken in degrees, and DEGREES_TO_RADIANS converts each to radians.
        val haversine = sin((lat2 - lat1) * DEGREES_TO_RADIANS / 2).pow(2.0) + (cos(lat1 * DEGREES_TO_RADIANS) * cos(lat2 * DEGREES_TO_RADIANS) * sin((long2 - long1) * DEGREES_TO_RADIANS / 2).pow(2.0))
        // 2·atan2(√h, √(1−h)) is the central angle in radians, and multiplying by the radius in km
        // gives the arc length.
        return EQUATORIAL_EARTH_RADIUS * 2 * atan2(sqrt(haversine),
            sqrt(1 - haversine))
    }

    private const val EQUATORIAL_EARTH_RADIUS = 6378.1370
    private const val DEGREES_TO_RADIANS = Math.PI / 180.0
}
