/*
 * Property delegate for a required SportsmanProfile held in a Fragment's arguments under the
 * property's name; reading when nothing usable is stored throws IllegalArgumentException.
 */
package ooo.just.features.csgocareeredit

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.SportsmanProfile

internal class SportsmanProfileArgument : ReadWriteProperty<Fragment, SportsmanProfile> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            thisRef.arguments
                ?.getParcelable(property.name, SportsmanProfile::class.java)
        } else {
            thisRef.arguments?.get(property.name) as? SportsmanProfile
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
        // Creates and attaches a Bundle when the fragment has none yet, so the first write on a
        // fresh fragment still lands in its arguments.
        val args = thisRef.arguments
            ?: Bundle().also {
                thisRef.arguments = it
            }
        args.put(property.name, value)
    }
}
