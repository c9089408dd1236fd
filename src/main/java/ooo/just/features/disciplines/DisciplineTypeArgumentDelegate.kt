/*
 * Stores a `DisciplineType` in a fragment's arguments `Bundle` and reads it back, keyed by the
 * delegated property's name. A missing or wrong-typed entry makes the read throw
 * `IllegalArgumentException`.
 */
package ooo.just.features.disciplines

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.domain.common.DisciplineType

internal class DisciplineTypeArgumentDelegate : ReadWriteProperty<Fragment, DisciplineType> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): DisciplineType {
        // On API 33+ the class-checked `getParcelable` overload is used; older versions read the
        // raw entry and cast with `as?`. Either way an absent or mismatched value becomes null and
        // reaches the throw below.
        return if (Build.VERSION.SDK_INT >= 33) {
            val type = DisciplineType::class.java
            thisRef.arguments?.getParcelable(property.name, type)
        } else {
            thisRef.arguments?.get(property.name) as? DisciplineType
        }
            ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: DisciplineType) {
        (thisRef.arguments ?: Bundle().also(thisRef::setArguments)).put(property.name, value)
    }

}
