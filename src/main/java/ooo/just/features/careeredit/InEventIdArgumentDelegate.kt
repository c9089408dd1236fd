/*
 * Delegate that keeps a required String in a Fragment's arguments under the property's name;
 * inEventIdArgument creates it.
 */
package ooo.just.features.careeredit

import android.os.Build
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

private class InEventIdArgumentDelegate : ReadWriteProperty<Fragment, String> {
    /**
     * Reading before any value was set, or when there is no arguments Bundle at all, throws
     * IllegalArgumentException instead of returning null.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): String =
        if (Build.VERSION.SDK_INT >= TIRAMISU) {
            thisRef.arguments?.getParcelable(property.name, String::class.java)
        } else {
            @Suppress("DEPRECATION")
            thisRef.arguments?.get(property.name) as? String
        }
            ?: throw IllegalArgumentException("Required value was null.")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        // Attaches a fresh Bundle when the fragment has none yet, so later reads find the value.
        val bundle = thisRef.arguments ?: Bundle().also(thisRef::setArguments)
        bundle.put(property.name, value)
    }
}

internal fun inEventIdArgument(): ReadWriteProperty<Fragment, String> =
    InEventIdArgumentDelegate()
