/*
 * Property delegate that keeps a required String in a Fragment's arguments Bundle, using the
 * property name as the key.
 */
package ooo.just.features.tournamentscreateedit

import android.os.Build
import android.os.put
import android.os.Bundle

import androidx.fragment.app.Fragment

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class OutEventIdArgumentDelegate :
    ReadWriteProperty<Fragment, String> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
        // API 33 and later use the class-typed getParcelable overload, while older versions cast
        // the raw value; a missing or non-String value ends in IllegalArgumentException.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            thisRef.arguments?.getParcelable(property.name, String::class.java)
        } else {
            thisRef.arguments?.get(property.name) as? String
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        // Creates and attaches an empty Bundle when the fragment has no arguments yet.
        return thisRef.arguments.let { bundle ->
            if (bundle == null) {
                val newBundle = Bundle()
                thisRef.arguments = newBundle
                newBundle
            } else {
                bundle
            }
        }.put(property.name, value)
    }
}
