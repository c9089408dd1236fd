/*
 * Stores a fragment's String argument in its arguments Bundle, keyed by the Kotlin property name,
 * so the value lives with the fragment's arguments.
 */
package ooo.just.features.justcontacts.mycontacts

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class FragmentArgumentDelegate : ReadWriteProperty<Fragment, String> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): String =
        requireNotNull(
            when {
                // Reading a property that was never set, or whose value is not a String, throws
                // from requireNotNull instead of returning null.
                Build.VERSION.SDK_INT >= 33 ->
                    thisRef.arguments?.getParcelable(property.name, String::class.java)
                else ->
                    thisRef.arguments?.get(property.name) as? String
            }
        )

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        // Creates and attaches a Bundle when the fragment has none, so the first assignment also
        // works.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.put(property.name, value)
    }
}
