/*
 * Averages latitudes and longitudes separately to centre a list of (latitude, longitude) pairs, so
 * (10, 20) and (30, 40) give (20, 30).
 */
package ooo.just.common.vendor.yandexmaps

import com.yandex.mapkit.geometry.Point

fun midPoint(coordinates: List<Pair<Double, Double>>): Point {
    var lats = 0.0
    var lons = 0.0
    coordinates.forEach {
        lats += it.first
        lons += it.second
    }

    // at least 1 so an empty list yields (0, 0) instead of NaN
    val listSize = coordinates.size.coerceAtLeast(1)

    return Point(lats.tryDivider(listSize), lons.tryDivider(listSize))
}

private fun Double.tryDivider(listSize: Int): Double {
    return this / listSize.toDouble()
}
