/*
 * Delegates a nullable Country fragment property to the fragment's argument Bundle, using the
 * property's name as the key, and falls back to the constructor's default when nothing usable is
 * stored.
 */
package ooo.just.features.searchtournaments

import android.os.Build
import android.os.Bundle
import android.os.put

import androidx.fragment.app.Fragment

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.entities.Country

internal class CountryArgument(private val defaultValue: Country?) : ReadWriteProperty<Fragment, Country?> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Country? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and up the typed lookup is used; missing arguments, a missing key or a
            // value of another type all yield defaultValue.
            thisRef.arguments?.getParcelable(property.name, Country::class.java) ?: defaultValue
        } else {
            @Suppress("DEPRECATION")
            thisRef.arguments?.get(property.name) as? Country ?: defaultValue
        }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Country?) {
        // Creates and attaches a Bundle when the fragment has none yet, so a write made before any
        // arguments exist is kept.
        val arguments = thisRef.arguments ?: Bundle().also(thisRef::setArguments)
        if (value != null) {
            arguments.put(property.name, value)
        } else {
            // Removing the key instead of storing null makes later reads return defaultValue.
            arguments.remove(property.name)
        }
    }
}
