/*
 * Stores a required String in a fragment's arguments under the property name. A missing key or a
 * missing bundle makes the getter throw IllegalArgumentException. The setter attaches a new bundle
 * if none exists.
 */
package ooo.just.features.adsview

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Keeps a required value in the fragment's arguments under the property name. */
class ArgumentNotNullStringDelegate : ReadWriteProperty<Fragment, String> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): String = when {
        Build.VERSION.SDK_INT >= 33 -> thisRef.arguments?.getParcelable(
            property.name,
            String::class.java
        )
        else -> thisRef.arguments?.get(property.name) as? String
    } ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Creates and attaches the bundle on first write, so later reads find the value.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        (thisRef.arguments ?: Bundle().also { thisRef.arguments = it }).put(property.name, value)
    }
}
