/*
 * Backs a required Role fragment property with the argument Bundle, keyed by the property's name,
 * and throws on read when no Role is stored.
 */
package ooo.just.features.searchtournaments

import android.os.Build
import android.os.Bundle
import android.os.put

import androidx.fragment.app.Fragment

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.domain.common.Role

internal class RoleArgument : ReadWriteProperty<Fragment, Role> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Role =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and up use the typed lookup; older versions use the deprecated get with a
            // safe cast, and both paths fail through requireNotNull.
            requireNotNull(thisRef.arguments?.getParcelable(property.name, Role::class.java))
        } else {
            @Suppress("DEPRECATION")
            requireNotNull(thisRef.arguments?.get(property.name) as? Role)
        }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Role) {
        // Creating and attaching a Bundle here lets newInstance set values on a fragment that has
        // no arguments yet.
        val arguments = thisRef.arguments ?: Bundle().also(thisRef::setArguments)
        arguments.put(property.name, value)
    }
}
