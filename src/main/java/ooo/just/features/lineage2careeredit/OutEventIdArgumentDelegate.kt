/*
 * Keeps a required string id in a Fragment's arguments under the delegated property's name.
 */
package ooo.just.features.lineage2careeredit

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Read-Write delegate for Fragment argument for out event id. */
internal class OutEventIdArgumentDelegate : ReadWriteProperty<Fragment, String> {

    /**
     * A missing Bundle or entry, or a value of another type on older Android versions, throws
     * IllegalArgumentException rather than yielding null.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): String =
        thisRef.arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(property.name, String::class.java)
            } else {
                bundle[property.name] as? String
            }
        } ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Creates and attaches a Bundle first when the fragment has none.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        thisRef.arguments
            ?: Bundle().also(thisRef::setArguments)
        thisRef.arguments?.put(property.name, value)
    }
}
