/*
 * Keeps an Int fragment argument in the arguments bundle, keyed by the property name. A write
 * creates the bundle when needed. A read throws IllegalArgumentException when the value is absent,
 * so callers never get a default zero.
 */
package ooo.just.features.phonecallcode

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PhoneCallCodeFragmentResendInDelegate :
    ReadWriteProperty<Fragment, Int> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Boxed Integer class, the stored value is an Integer
            thisRef.arguments?.getParcelable(property.name, Int::class.javaObjectType)
                ?: throw IllegalArgumentException("Required value was null.")
        } else {
            // The cast to Int matches only the boxed Integer, so a missing key or a value of any
            // other type throws.
            thisRef.arguments?.get(property.name) as? Int
                ?: throw IllegalArgumentException("Required value was null.")
        }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Int) {
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.put(property.name, value)
    }
}
