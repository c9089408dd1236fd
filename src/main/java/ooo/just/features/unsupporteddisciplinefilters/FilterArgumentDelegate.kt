/*
 * Stores a fragment's UnsupportedDisciplineFilter in its arguments Bundle under the delegated
 * property's name, in the same way as the other argument delegates in this package.
 */
package ooo.just.features.unsupporteddisciplinefilters

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.career.UnsupportedDisciplineFilter

internal class FilterArgumentDelegate : ReadWriteProperty<Fragment, UnsupportedDisciplineFilter> {

    /**
     * Throws IllegalArgumentException when the arguments are null, the key is absent, or the
     * stored value is not an UnsupportedDisciplineFilter.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): UnsupportedDisciplineFilter =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            thisRef.arguments?.getParcelable(property.name, UnsupportedDisciplineFilter::class.java)
        } else {
            @Suppress("DEPRECATION")
            thisRef.arguments?.get(property.name) as? UnsupportedDisciplineFilter
        } ?: throw IllegalArgumentException("Required value was null.")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: UnsupportedDisciplineFilter) {
        // Only a fragment with no arguments gets a new Bundle, and it is attached before the put.
        val args = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        args.put(property.name, value)
    }
}
