// Stand-in for Yandex MapKit's CameraListener and CameraUpdateReason (com.yandex.mapkit.map), an
// outside map SDK that no registry serves.
package com.yandex.mapkit.map

enum class CameraUpdateReason { APPLICATION }

/** Told where the camera of a map stands; finished is true once a move has ended. */
fun interface CameraListener {
    fun onCameraPositionChanged(map: Map, cameraPosition: CameraPosition, cameraUpdateReason: CameraUpdateReason, finished: Boolean)
}
