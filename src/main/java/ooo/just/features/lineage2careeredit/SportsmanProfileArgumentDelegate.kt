/*
 * Keeps a required sportsman profile in a Fragment's arguments under the delegated property's
 * name, creating the Bundle on first write.
 */
package ooo.just.features.lineage2careeredit

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.SportsmanProfile

/** Read-Write delegate for Fragment argument for the sportsman profile. */
internal class SportsmanProfileArgumentDelegate : ReadWriteProperty<Fragment, SportsmanProfile> {

    /**
     * On Android 13 and later the typed getParcelable lookup is used, and older versions fall back
     * to an as? cast. A null from either path becomes IllegalArgumentException, so the profile
     * must be written before it is read.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile =
        thisRef.arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(property.name, SportsmanProfile::class.java)
            } else {
                bundle[property.name] as? SportsmanProfile
            }
        } ?: throw IllegalArgumentException("Required value was null.")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
        thisRef.arguments
            ?: Bundle().also(thisRef::setArguments)
        thisRef.arguments?.put(property.name, value)
    }
}
