// Stand-in for Yandex MapKit's MapKitFactory and MapKit (com.yandex.mapkit), an outside map SDK
// that no registry serves. The map screens initialize it and start and stop it with their
// fragment; there is no map engine to start, so these calls change nothing.
package com.yandex.mapkit

import android.content.Context

object MapKitFactory {

    private val mapKit = MapKit()

    fun initialize(context: Context) = Unit

    fun getInstance(): MapKit = mapKit
}

class MapKit internal constructor() {

    fun onStart() = Unit

    fun onStop() = Unit
}
