// Stand-in for Yandex MapKit's MapWindow (com.yandex.mapkit.map), an outside map SDK that no
// registry serves.
package com.yandex.mapkit.map

class MapWindow internal constructor(val map: Map)
