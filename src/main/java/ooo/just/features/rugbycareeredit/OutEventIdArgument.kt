/*
 * Stores the required out-event id String in the fragment's arguments under the property's name. A
 * missing value makes the read throw IllegalArgumentException, and a write attaches a new Bundle
 * when arguments is null.
 */
package ooo.just.features.rugbycareeredit

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class OutEventIdArgument : ReadWriteProperty<Fragment, String> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
        // The branch depends on the API level. The pre-33 path casts safely, so a missing or
        // non-String entry ends up null and triggers the exception below.
        val id = if (Build.VERSION.SDK_INT >= 33) {
            thisRef.arguments?.getParcelable(property.name, String::class.java)
        } else {
            @Suppress("DEPRECATION")
            thisRef.arguments?.get(property.name) as? String
        }
        return id ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.put(property.name, value)
    }
}
