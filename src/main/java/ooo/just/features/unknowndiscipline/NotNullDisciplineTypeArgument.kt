/*
 * Property delegate that keeps a required DisciplineType in a Fragment's arguments under the
 * property's name. A read throws IllegalArgumentException instead of returning null, so the value
 * must be written before it is first read. The setter attaches a new Bundle when the fragment has
 * no arguments.
 */
package ooo.just.features.unknowndiscipline

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import ooo.just.domain.common.DisciplineType
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NotNullDisciplineTypeArgument : ReadWriteProperty<Fragment, DisciplineType> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): DisciplineType {
        val arguments = thisRef.arguments

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments
                ?.getParcelable(
                    property.name,
                    DisciplineType::class.java,
                )
        } else {
            // The elvis after the if covers both branches: null arguments, a missing key or an
            // entry of another type all end in the exception.
            arguments?.get(property.name) as? DisciplineType
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: DisciplineType) {
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.put(property.name, value)
    }
}
