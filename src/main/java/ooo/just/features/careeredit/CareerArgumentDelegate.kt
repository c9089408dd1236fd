/*
 * Property delegate that keeps an optional UnsupportedDisciplineCareer in a Fragment's arguments
 * Bundle under the property's own name and falls back to a fixed default when it is absent;
 * careerArgument is the factory fragments use to get it.
 */
package ooo.just.features.careeredit

import android.os.Build
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.career.UnsupportedDisciplineCareer

private class CareerArgumentDelegate(
    private val default: UnsupportedDisciplineCareer?,
) : ReadWriteProperty<Fragment, UnsupportedDisciplineCareer?> {
    /**
     * The elvis applies to the whole if-expression, so a missing Bundle, a missing key or a value
     * of another type all yield default.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): UnsupportedDisciplineCareer? =
        if (Build.VERSION.SDK_INT >= TIRAMISU) {
            thisRef.arguments?.getParcelable(property.name, UnsupportedDisciplineCareer::class.java)
        } else {
            @Suppress("DEPRECATION")
            thisRef.arguments?.get(property.name) as? UnsupportedDisciplineCareer
        }
            ?: default

    override fun setValue(
        thisRef: Fragment,
        property: KProperty<*>,
        value: UnsupportedDisciplineCareer?,
    ) {
        // Creates and attaches a Bundle when the fragment has none, so the next getValue reads
        // from this same Bundle.
        val bundle = thisRef.arguments ?: Bundle().also(thisRef::setArguments)

        if (value != null) {
            bundle.put(property.name, value)
        } else {
            // Removing the key instead of storing null makes later reads return default.
            bundle.remove(property.name)
        }
    }
}

internal fun careerArgument(
    default: UnsupportedDisciplineCareer?,
): ReadWriteProperty<Fragment, UnsupportedDisciplineCareer?> = CareerArgumentDelegate(default)
