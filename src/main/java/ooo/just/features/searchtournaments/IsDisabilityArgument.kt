/*
 * Stores the required disability flag in the fragment's argument Bundle under the property's name
 * and reads it back, failing loudly if it was never written.
 */
package ooo.just.features.searchtournaments

import android.os.Build
import android.os.Bundle
import android.os.put

import androidx.fragment.app.Fragment

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class IsDisabilityArgument : ReadWriteProperty<Fragment, Boolean> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireNotNull(thisRef.arguments?.getParcelable(property.name, Boolean::class.javaObjectType))
        } else {
            // Before API 33 the deprecated untyped get is used; a value of another type fails the
            // safe cast and also throws.
            @Suppress("DEPRECATION")
            requireNotNull(thisRef.arguments?.get(property.name) as? Boolean)
        }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Boolean) {
        // A missing Bundle is created and attached, so the first write never goes nowhere.
        val arguments = thisRef.arguments ?: Bundle().also(thisRef::setArguments)
        arguments.put(property.name, value)
    }
}
