/*
 * A property delegate that keeps a fragment's SportsmanProfile in its arguments Bundle, using the
 * property name as the key.
 */
package ooo.just.features.lineage2careercreate

import android.os.Build
import android.os.Bundle
import android.os.put

import androidx.fragment.app.Fragment

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.entities.SportsmanProfile

internal class SportsmanProfileArgument : ReadWriteProperty<Fragment, SportsmanProfile> {
    /**
     * API 33 and later use the typed getParcelable. Older versions use the untyped get with a safe
     * cast, so a missing value or one of the wrong type throws IllegalArgumentException.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            thisRef.arguments?.getParcelable(property.name, SportsmanProfile::class.java)
                ?: throw IllegalArgumentException("Required value was null.")
        else
            thisRef.arguments?.get(property.name) as? SportsmanProfile
                ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Creates and attaches an arguments Bundle if the fragment has none yet, then stores the value
     * under the property name.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
        (thisRef.arguments ?: Bundle().also { thisRef.arguments = it })
            .put(property.name, value)
    }
}
