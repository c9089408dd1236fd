/*
 * Property delegates that keep a fragment's values in its arguments Bundle, keyed by the property
 * name. argumentNotNull throws when the value is missing, while argument falls back to a default.
 * On API 33 and above, reads use the typed getParcelable; below that they use a plain get with a
 * cast. Writes create and attach the Bundle on first use.
 */
package ooo.just.common.platform

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        @Suppress("Unchecked_Cast")
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // Absent arguments and a missing key both end in the IllegalArgumentException below.
            return if (Build.VERSION.SDK_INT >= 33) {
                thisRef.arguments?.getParcelable(property.name, T::class.java)
                    ?: throw IllegalArgumentException("Required value was null.")
            } else {
                thisRef.arguments?.get(property.name) as T?
                    ?: throw IllegalArgumentException("Required value was null.")
            }
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // When the fragment has no arguments yet, a new Bundle is attached first, so the first
            // write both creates and stores it.
            val args = thisRef.arguments ?: Bundle().also(thisRef::setArguments)

            args.put(property.name, value)
        }
    }

inline fun <reified T : Any> argument(default: T? = null): ReadWriteProperty<Fragment, T?> =
    object : ReadWriteProperty<Fragment, T?> {
        @Suppress("Unchecked_Cast")
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
            return if (Build.VERSION.SDK_INT >= 33) {
                // Absent arguments or a missing key both produce default; for example, argument(x)
                // reads x until a value is set.
                thisRef.arguments?.getParcelable(property.name, T::class.java) ?: default
            } else {
                thisRef.arguments?.get(property.name) as T? ?: default
            }
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
            val args = thisRef.arguments ?: Bundle().also(thisRef::setArguments)

            // Assigning null removes the key, so later reads return the default again.
            args.apply { if (value != null) put(property.name, value) else remove(property.name) }
        }
    }
