// Stand-in for Yandex MapKit's MapView (com.yandex.mapkit.mapview), an outside map SDK and
// renderer that no registry serves: a plain view, usable from layouts, holding one map whose
// placemarks, camera and listeners the map screens work with. It draws no map.
package com.yandex.mapkit.mapview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapWindow

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val mapWindow = MapWindow(Map())

    init {
        setBackgroundColor(Color.rgb(0xB5, 0xD0, 0xE0))
    }

    fun onStart() = Unit

    fun onStop() = Unit
}
