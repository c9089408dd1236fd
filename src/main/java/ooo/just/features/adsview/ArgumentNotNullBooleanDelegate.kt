/*
 * Stores a required Boolean in a fragment's arguments under the property name, and creates the
 * bundle when the first value is set. Reading before any value is set, or with no arguments at
 * all, throws IllegalArgumentException instead of returning a default.
 */
package ooo.just.features.adsview

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Keeps a required value in the fragment's arguments under the property name. */
class ArgumentNotNullBooleanDelegate : ReadWriteProperty<Fragment, Boolean> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean = when {
        Build.VERSION.SDK_INT >= 33 -> thisRef.arguments?.getParcelable(
            property.name,
            Boolean::class.javaObjectType
        )
        else -> thisRef.arguments?.get(property.name) as? Boolean
    } ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Creating and attaching the bundle here lets newInstance set values on a fresh fragment.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Boolean) {
        (thisRef.arguments ?: Bundle().also { thisRef.arguments = it }).put(property.name, value)
    }
}
