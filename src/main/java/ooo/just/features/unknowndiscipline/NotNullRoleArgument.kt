/*
 * Same pattern for Role. A read takes the entry from the fragment's arguments by property name,
 * with the typed getParcelable from API 33 and a cast below it. A missing or mistyped entry
 * throws, so a Role has to be written first.
 */
package ooo.just.features.unknowndiscipline

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import ooo.just.domain.common.Role
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class NotNullRoleArgument : ReadWriteProperty<Fragment, Role> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Role {
        val arguments = thisRef.arguments

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments
                ?.getParcelable(
                    property.name,
                    Role::class.java,
                )
        } else {
            arguments?.get(property.name) as? Role
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Role) {
        // Creates and attaches the arguments Bundle if it is absent, so writing works on a new
        // fragment.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.put(property.name, value)
    }
}
