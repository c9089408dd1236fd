package ooo.just.data.sensors

/**
 * A device sensor that reports its readings, each event as the list of its values, to one
 * listener while it is listening.
 */
abstract class MeasurableSensor(protected val sensorType: Int) {

    protected var onSensorValuesChanged: ((List<Float>) -> Unit)? = null

    abstract val doesSensorExist: Boolean

    abstract fun startListening()

    abstract fun stopListening()

    fun setOnSensorValuesChangedListener(listener: (List<Float>) -> Unit) {
        onSensorValuesChanged = listener
    }
}
