/*
 * Reads and writes an optional `Experience` in a fragment's arguments `Bundle` under the
 * property's name, falling back to a configurable default. The fallback applies when the entry is
 * absent or not an `Experience`.
 */
package ooo.just.features.disciplines

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.domain.common.Experience

internal class ExperienceArgumentDelegate(
    private val default: Experience? = null
) : ReadWriteProperty<Fragment, Experience?> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Experience? {
        // For example, with no entry and `default = null`, both branches return null rather than
        // throwing.
        return if (Build.VERSION.SDK_INT >= 33) {
            val type = Experience::class.java
            thisRef.arguments
                ?.getParcelable(property.name, type)
                ?: default
        } else {
            (thisRef.arguments?.get(property.name) as? Experience)
                ?: default
        }
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Experience?) {
        val arguments = thisRef.arguments ?: Bundle().also(thisRef::setArguments)
        val key = property.name
        // A null value deletes the key instead of storing null, so a later read returns `default`,
        // not null, when a non-null default is configured.
        if (value != null) {
            arguments.put(key, value)
        } else {
            arguments.remove(key)
        }
    }

}
