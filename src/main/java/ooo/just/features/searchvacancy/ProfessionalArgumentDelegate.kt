/*
 * Property delegate that keeps a Boolean flag in the fragment's arguments Bundle under the
 * property's name; the first write creates the Bundle if the fragment has none.
 */
package ooo.just.features.searchvacancy

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class ProfessionalArgumentDelegate : ReadWriteProperty<Fragment, Boolean> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
        // There is no default value: a read throws IllegalArgumentException through requireNotNull
        // when no Boolean is found.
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
