/*
 * Property delegate that keeps a non-null Role in the fragment's arguments Bundle under the
 * property's name, creating the Bundle on first write.
 */
package ooo.just.features.searchvacancy

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.domain.common.Role

internal class RoleArgumentDelegate : ReadWriteProperty<Fragment, Role> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Role {
        // SDK 33 and newer use the type-checked lookup, and older SDKs use a safe cast; either
        // way, a missing Bundle or key makes requireNotNull throw.
        return requireNotNull(thisRef.arguments?.run {
            if (Build.VERSION.SDK_INT >= 33) {
                getParcelable(property.name, Role::class.java)
            } else {
                @Suppress("DEPRECATION")
                get(property.name) as? Role
            }
        })
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Role) {
        val args = thisRef.arguments ?: Bundle().also {
            thisRef.arguments = it
        }
        args.put(property.name, value)
    }

}
