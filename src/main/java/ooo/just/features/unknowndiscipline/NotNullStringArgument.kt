/*
 * Keeps a required String in a Fragment's arguments under the property's name. A read throws
 * IllegalArgumentException when the arguments are null, the key is missing or the entry is not a
 * String.
 */
package ooo.just.features.unknowndiscipline

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NotNullStringArgument : ReadWriteProperty<Fragment, String> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
        val arguments = thisRef.arguments

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments
                ?.getParcelable(
                    property.name,
                    String::class.java,
                )
        } else {
            // Below API 33 the entry is fetched untyped and narrowed with a safe cast, so a value
            // of another type counts as missing.
            arguments?.get(property.name) as? String
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        // Attaches a new Bundle on first write when the fragment has none.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.put(property.name, value)
    }
}
