/*
 * Registers heart-rate and step sensors, both typed as MeasurableSensor, under string qualifiers
 * so a caller picks one by name.
 */
package ooo.just.justapp.di

import ooo.just.data.sensors.HeartRateSensor
import ooo.just.data.sensors.MeasurableSensor
import ooo.just.data.sensors.StepSensor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val sensorsModule = module {

    // As a factory, each injection builds a new sensor rather than sharing one.
    factory<MeasurableSensor>(named("HeartRateSensor")) {
        HeartRateSensor(
            context = androidContext()
        )
    }
    factory<MeasurableSensor>(named("StepSensor")) {
        StepSensor(
            context = androidContext()
        )
    }

}
