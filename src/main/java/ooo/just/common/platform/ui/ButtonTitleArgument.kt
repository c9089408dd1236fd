/*
 * Stores a String in a Fragment's arguments Bundle under the delegated property's name, so writes
 * and reads find each other through that key.
 */
package ooo.just.common.platform.ui

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ButtonTitleArgument : ReadWriteProperty<Fragment, String> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Reading before any write throws IllegalArgumentException, because missing arguments
            // or a missing key both give null.
            requireNotNull(
                thisRef.arguments?.getParcelable(property.name, String::class.java)
            )
        }
        else
        {
            @Suppress("DEPRECATION")
            requireNotNull(
                thisRef.arguments?.get(property.name) as? String
            )
        }
    }

    /**
     * Creates and attaches a Bundle when the fragment has none yet.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        (thisRef.arguments ?: Bundle().also(thisRef::setArguments))
            .put(property.name, value)
    }
}
