/*
 * Keeps a String in a Fragment's arguments Bundle, keyed by the delegated property's name, so the
 * value lives with the fragment's arguments. Reading throws IllegalArgumentException when the key
 * is missing or holds a non-String; writing creates the Bundle first when the fragment has none.
 */
package ooo.just.features.lineage2filters

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class DisciplineSlugArgument : ReadWriteProperty<Fragment, String> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
        } else {
            requireNotNull(thisRef.arguments?.get(property.name) as? String)
        }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        // A new Bundle is attached before the put, so the value lands in the fragment's own
        // arguments.
        val bundle = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        bundle.put(property.name, value)
    }
}
