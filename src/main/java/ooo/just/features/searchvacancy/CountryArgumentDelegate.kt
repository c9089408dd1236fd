/*
 * Property delegate that keeps a nullable Country in the fragment's arguments Bundle under the
 * property's name, creating the Bundle on first write. A missing Bundle, an absent key or a
 * non-Country value reads as defaultValue, and assigning null removes the key.
 */
package ooo.just.features.searchvacancy

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.Country

internal class CountryArgumentDelegate(private val defaultValue: Country? = null) :
    ReadWriteProperty<Fragment, Country?> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Country? {
        return thisRef.arguments?.run {
            // API 33 and newer use the type-checked lookup; older versions use the deprecated
            // untyped get with a safe cast.
            if (Build.VERSION.SDK_INT >= 33) {
                getParcelable(property.name, Country::class.java)
            } else {
                @Suppress("DEPRECATION")
                get(property.name) as? Country
            }
        } ?: defaultValue
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Country?) {
        val args = thisRef.arguments ?: Bundle().also {
            thisRef.arguments = it
        }
        if (value != null) args.put(property.name, value) else args.remove(property.name)
    }

}
