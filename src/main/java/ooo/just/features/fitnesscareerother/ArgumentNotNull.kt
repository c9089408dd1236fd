/*
 * Property delegate that stores a String in a Fragment's arguments Bundle under the property's
 * name and reads it back through a version-dependent lookup.
 */
package ooo.just.features.fitnesscareerother

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Keeps a required String in the fragment's arguments, keyed by the property name.
 */
class ArgumentNotNull : ReadWriteProperty<Fragment, String> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            thisRef.arguments?.getParcelable(property.name, String::class.java)
        } else {
            // Before API 33 the value is fetched untyped and safely cast, so a missing or
            // non-String entry becomes null and reaches the throw below.
            thisRef.arguments?.get(property.name) as? String
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Creates and attaches an empty Bundle first when the fragment has none, so the value is kept
     * in its arguments.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        (thisRef.arguments ?: Bundle().also { thisRef.arguments = it })
            .put(property.name, value)
    }
}
