package ooo.just.features.basketballcareerother

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A required String fragment argument, kept in the arguments bundle under the property name.
 */
internal fun argumentNotNull() = object : ReadWriteProperty<Fragment, String> {
    @Suppress("DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
        if (Build.VERSION.SDK_INT >= 33) {
            return requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
        }
        return requireNotNull(thisRef.arguments?.get(property.name) as? String)
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.put(property.name, value)
    }
}
