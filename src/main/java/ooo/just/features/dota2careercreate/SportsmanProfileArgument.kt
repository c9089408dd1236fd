/*
 * Property delegate that keeps a SportsmanProfile in a fragment's arguments Bundle, keyed by the
 * property name.
 */
package ooo.just.features.dota2careercreate

import android.os.Build
import android.os.Bundle
import android.os.put

import androidx.fragment.app.Fragment

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.entities.SportsmanProfile

internal class SportsmanProfileArgument : ReadWriteProperty<Fragment, SportsmanProfile> {

    /**
     * On API 33 and up this uses the typed getParcelable, and below it an untyped get with a safe
     * cast; a missing or mistyped value throws.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile =
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) thisRef.arguments?.getParcelable(
            property.name,
            SportsmanProfile::class.java
        )
        else thisRef.arguments?.get(property.name) as? SportsmanProfile)
            ?: throw IllegalArgumentException("Required value was null.")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
        // Creates and attaches a Bundle when the fragment has none yet.
        val args = thisRef.arguments ?: Bundle().also(thisRef::setArguments)
        args.put(property.name, value)
    }

}
