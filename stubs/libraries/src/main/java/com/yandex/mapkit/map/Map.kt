// Stand-in for Yandex MapKit's Map (com.yandex.mapkit.map), an outside map SDK that no registry
// serves. Nothing is drawn: the map keeps its placemarks, its camera position and its listeners,
// so the map screens' own code runs.
package com.yandex.mapkit.map

import android.os.Handler
import android.os.Looper
import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point
import java.util.concurrent.CopyOnWriteArrayList

class Map internal constructor() {

    /** Told whether a move ended (true) or was cut short by a later one (false). */
    fun interface CameraCallback {
        fun onMoveFinished(completed: Boolean)
    }

    val mapObjects = RootMapObjectCollection()

    private var cameraPosition = CameraPosition(Point(0.0, 0.0), 0f, 0f, 0f)

    private val cameraListeners = CopyOnWriteArrayList<CameraListener>()
    private val mainThread = Handler(Looper.getMainLooper())
    private var pendingMove: Runnable? = null
    private var pendingCallback: CameraCallback? = null

    fun addCameraListener(listener: CameraListener) {
        cameraListeners.addIfAbsent(listener)
    }

    fun removeCameraListener(listener: CameraListener) {
        cameraListeners.remove(listener)
    }

    /**
     * Sets the camera at once; the move then ends on the main thread, after what runs there now,
     * telling the camera listeners and the callback. A move made before the last one ended cuts
     * it short.
     */
    fun move(cameraPosition: CameraPosition, animation: Animation, cameraCallback: CameraCallback?) {
        pendingMove?.let { mainThread.removeCallbacks(it) }
        pendingCallback?.onMoveFinished(false)
        this.cameraPosition = cameraPosition
        val move = Runnable {
            pendingMove = null
            pendingCallback = null
            cameraListeners.forEach {
                it.onCameraPositionChanged(this, cameraPosition, CameraUpdateReason.APPLICATION, true)
            }
            cameraCallback?.onMoveFinished(true)
        }
        pendingMove = move
        pendingCallback = cameraCallback
        mainThread.post(move)
    }
}
