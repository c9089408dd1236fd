/*
 * Delegate that keeps a required SportsmanProfile in a Fragment's arguments under the property's
 * name, with sportsmanProfileArgument as its factory.
 */
package ooo.just.features.careeredit

import android.os.Build
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.SportsmanProfile

private class SportsmanProfileArgumentDelegate : ReadWriteProperty<Fragment, SportsmanProfile> {
    /**
     * From TIRAMISU on, the type-checked getParcelable overload is used; older releases use the
     * deprecated untyped get followed by a safe cast, so there a value of another type counts as
     * missing and throws.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile =
        if (Build.VERSION.SDK_INT >= TIRAMISU) {
            thisRef.arguments?.getParcelable(property.name, SportsmanProfile::class.java)
        } else {
            @Suppress("DEPRECATION")
            thisRef.arguments?.get(property.name) as? SportsmanProfile
        }
            ?: throw IllegalArgumentException("Required value was null.")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
        val bundle = thisRef.arguments ?: Bundle().also(thisRef::setArguments)
        bundle.put(property.name, value)
    }
}

internal fun sportsmanProfileArgument(): ReadWriteProperty<Fragment, SportsmanProfile> =
    SportsmanProfileArgumentDelegate()
