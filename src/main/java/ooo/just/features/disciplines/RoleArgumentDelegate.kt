/*
 * Stores a required `Role` in a fragment's arguments under the property name. Writing creates the
 * `Bundle` when it is missing. Reading throws `IllegalArgumentException` when the entry is absent
 * or not a `Role`, using the typed `getParcelable` overload on API 33+.
 */
package ooo.just.features.disciplines

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.domain.common.Role

internal class RoleArgumentDelegate : ReadWriteProperty<Fragment, Role> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Role {
        return if (Build.VERSION.SDK_INT >= 33) {
            val type = Role::class.java
            thisRef.arguments?.getParcelable(property.name, type)
        } else {
            thisRef.arguments?.get(property.name) as? Role
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Role) {
        (thisRef.arguments ?: Bundle().also(thisRef::setArguments)).put(property.name, value)
    }

}
