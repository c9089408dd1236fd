// Stand-in for Yandex MapKit's Point (com.yandex.mapkit.geometry), an outside map SDK that no
// registry serves.
package com.yandex.mapkit.geometry

class Point(val latitude: Double, val longitude: Double)
