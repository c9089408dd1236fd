/*
 * Stores a Fragment's nullable career property in the fragment's arguments Bundle, keyed by the
 * property's name, so the value is kept when the framework recreates the fragment. A read falls
 * back to the constructor default when the key is absent, and writing null removes the key.
 */
package ooo.just.features.rugbycareeredit

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import ooo.just.common.entities.career.RugbySportsmanCareer
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class CareerArgument(private val default: RugbySportsmanCareer?) : ReadWriteProperty<Fragment, RugbySportsmanCareer?> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): RugbySportsmanCareer? {
        // API 33 added a typed getParcelable. Older releases use the untyped get with a safe cast,
        // so an entry of the wrong type gives null instead of throwing.
        val career = if (Build.VERSION.SDK_INT >= 33) {
            thisRef.arguments?.getParcelable(property.name, RugbySportsmanCareer::class.java)
        } else {
            @Suppress("DEPRECATION")
            thisRef.arguments?.get(property.name) as? RugbySportsmanCareer
        }
        return career ?: default
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: RugbySportsmanCareer?) {
        // Creates and attaches a Bundle on the first write, so the property can be set on a fresh
        // fragment that has no arguments yet.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        if (value != null) {
            arguments.put(property.name, value)
        } else {
            arguments.remove(property.name)
        }
    }
}
