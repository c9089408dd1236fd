/*
 * Delegates a required Discipline fragment property to the argument Bundle, keyed by the
 * property's name, so renaming the property changes the key and earlier stored values stop being
 * found.
 */
package ooo.just.features.searchtournaments

import android.os.Build
import android.os.Bundle
import android.os.put

import androidx.fragment.app.Fragment

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.entities.career.Discipline

internal class DisciplineArgument : ReadWriteProperty<Fragment, Discipline> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Discipline =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // requireNotNull throws IllegalArgumentException when the arguments or the key are
            // absent, so the value must be set before the first read.
            requireNotNull(thisRef.arguments?.getParcelable(property.name, Discipline::class.java))
        } else {
            @Suppress("DEPRECATION")
            requireNotNull(thisRef.arguments?.get(property.name) as? Discipline)
        }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Discipline) {
        // Attaches a fresh Bundle if the fragment has no arguments yet.
        val arguments = thisRef.arguments ?: Bundle().also(thisRef::setArguments)
        arguments.put(property.name, value)
    }
}
