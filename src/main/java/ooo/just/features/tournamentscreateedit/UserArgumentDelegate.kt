/*
 * Property delegate that keeps a required User in a Fragment's arguments Bundle under the property
 * name; reading it before it is set throws.
 */
package ooo.just.features.tournamentscreateedit

import android.os.Build
import android.os.put
import android.os.Bundle

import androidx.fragment.app.Fragment

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.entities.User

class UserArgumentDelegate :
    ReadWriteProperty<Fragment, User> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): User {
        // API 33 and later use the class-typed getParcelable, while older versions cast the raw
        // value; a null from either path ends in IllegalArgumentException.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            thisRef.arguments?.getParcelable(property.name, User::class.java)
        } else {
            thisRef.arguments?.get(property.name) as? User
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: User) {
        // Attaches a new Bundle first if the fragment has none.
        return thisRef.arguments.let { bundle ->
            if (bundle == null) {
                val newBundle = Bundle()
                thisRef.arguments = newBundle
                newBundle
            } else {
                bundle
            }
        }.put(property.name, value)
    }
}
