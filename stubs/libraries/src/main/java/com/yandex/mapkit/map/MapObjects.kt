// Stand-in for Yandex MapKit's map objects (com.yandex.mapkit.map: MapObject, PlacemarkMapObject,
// RootMapObjectCollection, MapObjectTapListener), an outside map SDK that no registry serves.
// Placemarks are kept with their icon, opacity and user data; nothing is drawn.
package com.yandex.mapkit.map

import com.yandex.mapkit.geometry.Point
import com.yandex.runtime.image.ImageProvider
import java.util.concurrent.CopyOnWriteArrayList

open class MapObject {
    var userData: Any? = null
}

class PlacemarkMapObject internal constructor(private val geometry: Point) : MapObject() {

    var opacity = 1f

    private var icon: ImageProvider? = null

    fun setIcon(image: ImageProvider) {
        icon = image
    }
}

/** Told of a tap on a map object; returns true when it handled the tap. */
fun interface MapObjectTapListener {
    fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean
}

class RootMapObjectCollection internal constructor() {

    private val placemarks = CopyOnWriteArrayList<PlacemarkMapObject>()
    private val tapListeners = CopyOnWriteArrayList<MapObjectTapListener>()

    fun addPlacemark(point: Point): PlacemarkMapObject = PlacemarkMapObject(point).also { placemarks.add(it) }

    fun clear() {
        placemarks.clear()
    }

    fun addTapListener(listener: MapObjectTapListener) {
        tapListeners.addIfAbsent(listener)
    }

    fun removeTapListener(listener: MapObjectTapListener) {
        tapListeners.remove(listener)
    }
}
