/*
 * Specializes AndroidSensor with the platform heart-rate feature flag and sensor type constants.
 */
package ooo.just.data.sensors

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor

class HeartRateSensor(context: Context) : AndroidSensor(context, PackageManager.FEATURE_SENSOR_HEART_RATE, Sensor.TYPE_HEART_RATE)
