/*
 * Reads and writes a Discipline in a fragment's arguments Bundle, keyed by the delegated
 * property's name; writing creates the Bundle if there is none, and reading throws if nothing
 * usable is stored.
 */
package ooo.just.features.unsupporteddisciplinefilters

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.career.Discipline

internal class DisciplineArgumentDelegate : ReadWriteProperty<Fragment, Discipline> {

    /**
     * API 33 and later use the typed lookup; older versions cast the untyped entry, so an entry of
     * the wrong type also yields null.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Discipline =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            thisRef.arguments?.getParcelable(property.name, Discipline::class.java)
        } else {
            @Suppress("DEPRECATION")
            thisRef.arguments?.get(property.name) as? Discipline
        } ?: throw IllegalArgumentException("Required value was null.")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Discipline) {
        // Existing arguments are reused so entries written by the other delegates are kept.
        val args = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        args.put(property.name, value)
    }
}
