/*
 * A property delegate that stores a SportsmanProfile in a fragment's argument Bundle under the
 * property's name. On API 33 and above, getValue uses the typed getParcelable; below that, it uses
 * the untyped get with a safe cast. A missing value, or a value of the wrong type, makes it throw
 * IllegalArgumentException.
 */
package ooo.just.features.soccercareercreate

import android.os.Build
import android.os.Bundle
import android.os.put

import androidx.fragment.app.Fragment

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.entities.SportsmanProfile

class SoccerCareerCreateFragmentArgumentNotNull : ReadWriteProperty<Fragment, SportsmanProfile> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile =
        if (Build.VERSION.SDK_INT >= 33) {
            thisRef.arguments?.getParcelable(property.name, SportsmanProfile::class.java)
                ?: throw IllegalArgumentException("Required value was null.")
        } else {
            (thisRef.arguments?.get(property.name) as? SportsmanProfile)
                ?: throw IllegalArgumentException("Required value was null.")
        }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
        // When the fragment has no arguments yet, a new Bundle is created and assigned, so a later
        // getValue finds it.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        // The key is the delegated property's name, which is the same key getValue reads.
        arguments.put(property.name, value)
    }
}
