/*
 * Keeps a Fragment's String property in the fragment's arguments Bundle, under the property's
 * name. The first write creates a Bundle and attaches it to the fragment. A read throws
 * IllegalArgumentException when the key gives no String.
 */
package ooo.just.features.blockedusers

import android.os.Build
import android.os.Bundle
import android.os.put

import androidx.fragment.app.Fragment

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class ArgumentNotNullDelegate : ReadWriteProperty<Fragment, String> {

    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>
    ): String {
        val extras = thisRef.arguments
        // The read path depends on the API level, and both paths end in the same null check.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras?.getParcelable(
                property.name,
                String::class.java
            )
        } else {
            extras?.get(property.name) as? String
        } ?: throw IllegalArgumentException("Required value was null.")

    }

    override fun setValue(
        thisRef: Fragment,
        property: KProperty<*>,
        value: String
    ) {
        (thisRef.arguments ?: Bundle().also(thisRef::setArguments))
            .put(property.name, value)
    }
}
