/*
 * Property delegate that keeps an optional Tournament in a Fragment's arguments Bundle under the
 * property name, and falls back to a fixed default when nothing usable is stored.
 */
package ooo.just.features.tournamentscreateedit

import android.os.Build
import android.os.put
import android.os.Bundle

import androidx.fragment.app.Fragment

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.entities.Tournament

class TournamentArgumentDelegate(
    private val defaultValue: Tournament?
) : ReadWriteProperty<Fragment, Tournament?> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Tournament? {
        // API 33 and later use the class-typed getParcelable, while older versions cast the raw
        // value, so a value of the wrong type also yields defaultValue.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            thisRef.arguments?.getParcelable(property.name, Tournament::class.java)
        } else {
            thisRef.arguments?.get(property.name) as? Tournament
        } ?: defaultValue
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Tournament?) {
        thisRef.arguments.let { bundle ->
            if (bundle == null) {
                val newBundle = Bundle()
                thisRef.arguments = newBundle
                newBundle
            } else {
                bundle
            }
        }.also {
            // Null removes the key instead of storing it, so a later read returns defaultValue.
            if (value != null) {
                it.put(property.name, value)
            } else {
                it.remove(property.name)
            }
        }
    }
}
