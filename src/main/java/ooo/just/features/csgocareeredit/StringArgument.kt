/*
 * Property delegate for a required String kept in a Fragment's arguments under the property's
 * name, with the Bundle created on first write.
 */
package ooo.just.features.csgocareeredit

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class StringArgument : ReadWriteProperty<Fragment, String> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            thisRef.arguments
                ?.getParcelable(property.name, String::class.java)
        } else {
            // Before API 33 the value is read untyped and safe-cast, so a missing key or a
            // non-String value ends in IllegalArgumentException.
            thisRef.arguments?.get(property.name) as? String
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        val args = thisRef.arguments
            ?: Bundle().also {
                thisRef.arguments = it
            }
        args.put(property.name, value)
    }
}
