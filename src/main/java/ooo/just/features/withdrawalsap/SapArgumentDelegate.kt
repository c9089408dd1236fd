/*
 * Keeps a Fragment's Float property in the fragment's arguments Bundle, keyed by the property's
 * name, so it survives recreation.
 */
package ooo.just.features.withdrawalsap

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class SapArgumentDelegate : ReadWriteProperty<Fragment, Float> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Float {
        return when {
            // A null result, from no arguments, no entry or (below API 33) a non-Float entry,
            // throws IllegalArgumentException.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> thisRef.arguments?.getParcelable(
                property.name,
                Float::class.javaObjectType
            )
            else -> thisRef.arguments?.get(property.name) as? Float
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Attaches a fresh Bundle first when the fragment has none, so the write is never dropped.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Float) {
        (thisRef.arguments ?: Bundle().also(thisRef::setArguments))
            .put(property.name, value)
    }
}
