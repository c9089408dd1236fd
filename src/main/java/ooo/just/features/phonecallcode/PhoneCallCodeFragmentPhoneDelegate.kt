/*
 * Reads and writes a String fragment argument in the arguments bundle under the property name. A
 * write creates the bundle if none exists. A read fails with IllegalArgumentException when nothing
 * is stored, using the class-typed lookup on API 33 and above and get with a cast below.
 */
package ooo.just.features.phonecallcode

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PhoneCallCodeFragmentPhoneDelegate :
    ReadWriteProperty<Fragment, String> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            thisRef.arguments?.getParcelable(property.name, String::class.java)
                ?: throw IllegalArgumentException("Required value was null.")
        } else {
            thisRef.arguments?.get(property.name) as? String
                ?: throw IllegalArgumentException("Required value was null.")
        }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        // A new bundle is attached to the fragment before it is filled, so later reads find it.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.put(property.name, value)
    }
}
