/*
 * Shared map settings: marker opacity for normal and selected pins, plus camera motion values and
 * a (0, 0) start point.
 */
package ooo.just.common.vendor.yandexmaps

import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point

const val MAP_MARKER_OPACITY = 0.8f

const val SELECTED_MAP_MARKER_OPACITY = 1f

const val CAMERA_SPEED = 3f

const val CAMERA_ZOOM_CHANGE_MARKERS = 4f

const val CAMERA_DELTA = 0.5f

val START_CAMERA = Point(0.0, 0.0)

val CAMERA_ANIMATION_TYPE = Animation.Type.SMOOTH
