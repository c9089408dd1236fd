/*
 * Reads and writes a nullable SportClub in a fragment's arguments, keyed by the property name. A
 * missing key gives defaultValue. The setter creates and attaches the arguments bundle on first
 * write.
 */
package ooo.just.features.adsview

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.SportClub

/** Keeps an optional value in the fragment's arguments under the property name. */
class ArgumentDefaultSportClubDelegate(private val defaultValue: SportClub?) :
    ReadWriteProperty<Fragment, SportClub?> {
    /**
     * API 33 and above use the typed getParcelable. Older levels use an untyped get with a safe
     * cast, so a wrong type also falls back to defaultValue.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): SportClub? = when {
        Build.VERSION.SDK_INT >= 33 -> thisRef.arguments?.getParcelable(
            property.name,
            SportClub::class.java
        )
        else -> thisRef.arguments?.get(property.name) as? SportClub
    } ?: defaultValue

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportClub?) {
        (thisRef.arguments ?: Bundle().also { thisRef.arguments = it }).apply {
            when {
                // A null value removes the key instead of storing null, so a later read returns
                // defaultValue.
                value != null -> put(property.name, value)
                else -> remove(property.name)
            }
        }
    }
}
