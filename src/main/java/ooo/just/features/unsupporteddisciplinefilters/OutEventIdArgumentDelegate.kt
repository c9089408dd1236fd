/*
 * Stores the outgoing event id string in the fragment's arguments, keyed by property name; reading
 * it when no string is stored throws IllegalArgumentException.
 */
package ooo.just.features.unsupporteddisciplinefilters

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class OutEventIdArgumentDelegate : ReadWriteProperty<Fragment, String> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            thisRef.arguments?.getParcelable(property.name, String::class.java)
        } else {
            // Below API 33 the untyped get is used, and the suppression covers its deprecation
            // warning.
            @Suppress("DEPRECATION")
            thisRef.arguments?.get(property.name) as? String
        } ?: throw IllegalArgumentException("Required value was null.")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        // Creates and attaches arguments only when none exist yet.
        val args = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        args.put(property.name, value)
    }
}
