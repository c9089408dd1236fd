/*
 * Keeps an optional Role in a Fragment's arguments under the property's name, returning the
 * constructor's default when nothing is stored under that key.
 */
package ooo.just.features.disciplinetypes

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.domain.common.Role

class RoleArgumentDelegate(private val defaultValue: Role?) : ReadWriteProperty<Fragment, Role?> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Role? = if (Build.VERSION.SDK_INT >= 33) {
        val varName = property.name
        val arguments = thisRef.arguments
        arguments?.getParcelable(varName, Role::class.java) ?: defaultValue
    } else {
        val varName = property.name
        (thisRef.arguments?.get(varName) as? Role?) ?: defaultValue
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Role?) {
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        val varName = property.name

        // A null value removes the key instead of storing it, so a later read returns
        // defaultValue; with null as the default, writing null and then reading yields null.
        value?.let { arguments.put(varName, it) } ?: arguments.remove(varName)
    }
}
