/*
 * Specializes AndroidSensor with the platform step-counter feature flag and sensor type constants.
 */
package ooo.just.data.sensors

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor

class StepSensor(context: Context) : AndroidSensor(context, PackageManager.FEATURE_SENSOR_STEP_COUNTER, Sensor.TYPE_STEP_COUNTER)
