/*
 * Connects the platform sensor service to MeasurableSensor. startListening fetches the
 * SensorManager and the default sensor of sensorType, then registers this object as the event
 * listener. onSensorChanged hands the values of matching events to the listener set through
 * setOnSensorValuesChangedListener. stopListening unregisters it again.
 */
package ooo.just.data.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * A MeasurableSensor over the Android SensorManager: it exists when the device has the feature,
 * and each SensorEvent hands its values on.
 */
abstract class AndroidSensor(
    private val context: Context,
    private val sensorFeature: String,
    sensorType: Int
) : MeasurableSensor(sensorType), SensorEventListener {

    /**
     * Evaluated on every access, so each start, stop and event asks the package manager again.
     */
    override val doesSensorExist: Boolean
        get() = context.packageManager.hasSystemFeature(sensorFeature)

    private lateinit var sensorManager: SensorManager
    private var sensor: Sensor? = null

    override fun startListening() {
        if (!doesSensorExist) {
            return
        }
        // The lookup runs only while nothing is set yet. If the feature exists but there is no
        // default sensor of this type, sensor stays null and nothing is registered.
        if (!::sensorManager.isInitialized && sensor == null) {
            sensorManager = context.getSystemService(SensorManager::class.java)
            sensor = sensorManager.getDefaultSensor(sensorType)
        }
        sensor?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun stopListening() {
        // A stop before any start returns here, because only startListening sets sensorManager.
        if (!doesSensorExist || !::sensorManager.isInitialized) {
            return
        }
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (!doesSensorExist) {
            return
        }
        // Events from other sensor types are ignored. The values array is copied into a new list.
        if (event?.sensor?.type == sensorType) {
            onSensorValuesChanged?.invoke(event.values.toList())
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
