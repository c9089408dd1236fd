/*
 * Stores an optional Experience in a Fragment's arguments Bundle, keyed by the name of the
 * property that uses this delegate. A read returns the constructor default when the arguments are
 * missing, the key is absent or the entry holds another type. Writing null removes the key, so the
 * next read gives the default.
 */
package ooo.just.features.unknowndiscipline

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import ooo.just.domain.common.Experience
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class ExperienceArgument(private val default: Experience?) : ReadWriteProperty<Fragment, Experience?> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Experience? {
        val arguments = thisRef.arguments

        // From API 33 the class-checked getParcelable is used; older releases read the entry
        // untyped and rely on the safe cast.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments
                ?.getParcelable(
                    property.name,
                    Experience::class.java
                ) ?: default
        } else {
            arguments?.get(property.name) as? Experience ?: default
        }
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Experience?) {
        // Creates and attaches a Bundle when the fragment has no arguments yet, as on a new
        // instance.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        if (value != null) {
            arguments.put(property.name, value)
        } else {
            arguments.remove(property.name)
        }
    }
}
