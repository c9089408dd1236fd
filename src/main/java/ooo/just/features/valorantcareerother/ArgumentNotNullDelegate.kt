package ooo.just.features.valorantcareerother

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Our custom delegate that help to pass arguments to fragment.
 * Need Build.VERSION.SDK_INT check for reading arguments (inEventId) due to deprecation
 * in API level 33.
 */
class ArgumentNotNullDelegate : ReadWriteProperty<Fragment, String> {

    /**
     * This throws IllegalArgumentException when the argument is missing. Below API 33 it also
     * throws when the argument is not a String.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
        return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            thisRef.arguments?.getParcelable(property.name, String::class.java)
        } else {
            @Suppress("DEPRECATION")
            thisRef.arguments?.get(property.name) as? String
        })
            ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        // If the fragment has no arguments yet, a new Bundle is created and attached, so the value
        // is stored with them.
        val args = (thisRef.arguments ?: Bundle().also(thisRef::setArguments))
        args.put(property.name, value)
    }
}
