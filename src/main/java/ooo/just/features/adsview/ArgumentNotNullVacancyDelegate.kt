/*
 * Stores a required Vacancy in a fragment's arguments, keyed by the property name. The getter
 * throws IllegalArgumentException when the key is absent. Below API 33, a stored value of another
 * type also makes it throw.
 */
package ooo.just.features.adsview

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.Vacancy

/** Keeps a required value in the fragment's arguments under the property name. */
class ArgumentNotNullVacancyDelegate : ReadWriteProperty<Fragment, Vacancy> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Vacancy = when {
        Build.VERSION.SDK_INT >= 33 -> thisRef.arguments?.getParcelable(
            property.name,
            Vacancy::class.java
        )
        else -> thisRef.arguments?.get(property.name) as? Vacancy
    } ?: throw IllegalArgumentException("Required value was null.")

    /**
     * A fresh fragment has no arguments, so the first write creates and attaches the bundle.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Vacancy) {
        (thisRef.arguments ?: Bundle().also { thisRef.arguments = it }).put(property.name, value)
    }
}
