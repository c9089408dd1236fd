/*
 * Stores a required SportsmanProfile property in the fragment's arguments Bundle under the
 * property's name. A read throws IllegalArgumentException when nothing is stored. A write creates
 * the Bundle on demand, so newInstance can set the property on a new fragment.
 */
package ooo.just.features.rugbycareeredit

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import ooo.just.common.entities.SportsmanProfile
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SportsmanProfileArgument : ReadWriteProperty<Fragment, SportsmanProfile> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile {
        // API 33 and above use the typed getParcelable. Older releases use untyped get with a safe
        // cast.
        val profile = if (Build.VERSION.SDK_INT >= 33) {
            thisRef.arguments?.getParcelable(property.name, SportsmanProfile::class.java)
        } else {
            @Suppress("DEPRECATION")
            thisRef.arguments?.get(property.name) as? SportsmanProfile
        }
        // A missing key and an entry of the wrong type both fail here with the same message.
        return profile ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.put(property.name, value)
    }
}
