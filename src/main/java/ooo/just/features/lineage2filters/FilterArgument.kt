/*
 * Keeps a Lineage2Filter in a Fragment's arguments Bundle under the property's name. On API 33 and
 * above reading uses the class-typed getParcelable, and below that the untyped get. Setting
 * attaches a fresh Bundle when arguments are null.
 */
package ooo.just.features.lineage2filters

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import ooo.just.common.entities.career.Lineage2Filter
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class FilterArgument : ReadWriteProperty<Fragment, Lineage2Filter> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Lineage2Filter =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireNotNull(
                thisRef.arguments?.getParcelable(property.name, Lineage2Filter::class.java)
            )
        } else {
            // The safe cast turns a value of another type into null, so requireNotNull fails the
            // same way as for a missing key.
            requireNotNull(thisRef.arguments?.get(property.name) as? Lineage2Filter)
        }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Lineage2Filter) {
        val bundle = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        bundle.put(property.name, value)
    }
}
