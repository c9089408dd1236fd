// Stand-in for Yandex MapKit's Animation (com.yandex.mapkit), an outside map SDK that no registry
// serves: how a camera move is animated, kept as given.
package com.yandex.mapkit

class Animation(val type: Type, val duration: Float) {

    enum class Type { SMOOTH }
}
