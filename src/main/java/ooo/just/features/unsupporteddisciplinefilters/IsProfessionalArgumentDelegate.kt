/*
 * Keeps the isProfessional flag in the fragment's arguments under the delegated property's name,
 * and throws if the flag is read before it is set.
 */
package ooo.just.features.unsupporteddisciplinefilters

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class IsProfessionalArgumentDelegate : ReadWriteProperty<Fragment, Boolean> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            thisRef.arguments?.getParcelable(property.name, Boolean::class.javaObjectType)
        } else {
            // The safe cast to Boolean turns an absent key into null, which the elvis below
            // converts to the exception.
            @Suppress("DEPRECATION")
            thisRef.arguments?.get(property.name) as? Boolean
        } ?: throw IllegalArgumentException("Required value was null.")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Boolean) {
        // Reuses the Bundle so the fragment's other arguments are kept.
        val args = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        args.put(property.name, value)
    }
}
