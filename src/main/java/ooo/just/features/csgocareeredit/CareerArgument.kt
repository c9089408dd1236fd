/*
 * Property delegate that keeps an optional CsgoCareer in a Fragment's arguments Bundle, keyed by
 * the property's name, falling back to a fixed default.
 */
package ooo.just.features.csgocareeredit

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.career.CsgoCareer

internal class CareerArgument(private val default: CsgoCareer?) : ReadWriteProperty<Fragment, CsgoCareer?> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): CsgoCareer? {
        // API 33+ uses the typed getParcelable; older versions read untyped and safe-cast, so a
        // value of another type also ends in the default.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            thisRef.arguments?.getParcelable(property.name, CsgoCareer::class.java)
        } else {
            thisRef.arguments?.get(property.name) as? CsgoCareer
        } ?: default
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: CsgoCareer?) {
        val args = thisRef.arguments
            ?: Bundle().also {
                thisRef.arguments = it
            }
        if (value != null) {
            args.put(property.name, value)
        } else {
            // Dropping the key makes the next read return the default.
            args.remove(property.name)
        }
    }
}
