/*
 * Property delegate that keeps a non-null Discipline in the fragment's arguments Bundle under the
 * property's name, creating the Bundle on first write. Reading before any write throws.
 */
package ooo.just.features.searchvacancy

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.career.Discipline

internal class DisciplineArgumentDelegate : ReadWriteProperty<Fragment, Discipline> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Discipline {
        // A missing Bundle and a value that is not a Discipline both end in requireNotNull's
        // IllegalArgumentException.
        return requireNotNull(thisRef.arguments?.run {
            if (Build.VERSION.SDK_INT >= 33) {
                getParcelable(property.name, Discipline::class.java)
            } else {
                @Suppress("DEPRECATION")
                get(property.name) as? Discipline
            }
        })
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Discipline) {
        val args = thisRef.arguments ?: Bundle().also {
            thisRef.arguments = it
        }
        args.put(property.name, value)
    }

}
