/*
 * Stores an optional career in a Fragment's arguments Bundle under the delegated property's name
 * and reads it back, falling back to a fixed default when the Bundle or the entry is missing.
 * Reads use the typed getParcelable on Android 13 and later and an as? cast on older versions.
 */
package ooo.just.features.lineage2careeredit

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.career.Lineage2Career

/** Read-Write delegate for Fragment argument for careers. */
internal class CareerArgumentDelegate(
    private val defaultValue: Lineage2Career? = null
) : ReadWriteProperty<Fragment, Lineage2Career?> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Lineage2Career? =
        thisRef.arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(property.name, Lineage2Career::class.java)
            } else {
                bundle[property.name] as? Lineage2Career
            }
        } ?: defaultValue

    /**
     * Writing null removes the key, so the next read returns defaultValue.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Lineage2Career?) {
        val bundle = thisRef.arguments
            ?: Bundle().also(thisRef::setArguments)
        value
            ?.let { bundle.put(property.name, it) }
            ?: bundle.remove(property.name)
    }
}
