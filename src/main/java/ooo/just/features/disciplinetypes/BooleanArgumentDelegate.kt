/*
 * Stores a required Boolean in a Fragment's arguments Bundle, keyed by the property's name, so a
 * value written by a factory travels with the fragment's arguments. Reading throws
 * IllegalArgumentException when nothing usable is stored under that key.
 */
package ooo.just.features.disciplinetypes

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BooleanArgumentDelegate : ReadWriteProperty<Fragment, Boolean> {

    /**
     * Branches on API level 33, where Bundle offers a lookup taking the expected class; older
     * levels use the untyped get with a safe cast.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean = if (Build.VERSION.SDK_INT >= 33) {
        val varName = property.name
        val arguments = thisRef.arguments
        arguments?.getParcelable(varName, Boolean::class.javaObjectType) ?: throw IllegalArgumentException("Required value was null.")
    } else {
        val varName = property.name
        (thisRef.arguments?.get(varName) as? Boolean?) ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Boolean) {
        // Creates and attaches a Bundle when the fragment has none yet, so the first write on a
        // fresh instance has somewhere to go.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        val varName = property.name

        arguments.put(varName, value)
    }
}
