/*
 * Property delegate that keeps a Boolean flag in the fragment's arguments Bundle under the
 * property's name, creating the Bundle on first write.
 */
package ooo.just.features.searchvacancy

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class DisabilityArgumentDelegate : ReadWriteProperty<Fragment, Boolean> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
        // requireNotNull throws IllegalArgumentException when arguments are missing or the key
        // yields no Boolean, so the flag must be written before its first read.
        return requireNotNull(thisRef.arguments?.run {
            if (Build.VERSION.SDK_INT >= 33) {
                getParcelable(property.name, Boolean::class.javaObjectType)
            } else {
                @Suppress("DEPRECATION")
                get(property.name) as? Boolean
            }
        })
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Boolean) {
        val args = thisRef.arguments ?: Bundle().also {
            thisRef.arguments = it
        }
        args.put(property.name, value)
    }

}
