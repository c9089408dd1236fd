/*
 * Keeps a SportsmanProfile in the fragment's argument Bundle under the property's name. Setting
 * the value creates the Bundle if there is none, and reading fails if the entry is missing.
 */
package ooo.just.features.volleyballcareercreate

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.SportsmanProfile

// Stores the profile in the fragment arguments, keyed by the property name.
internal class SportsmanProfileArgumentDelegate : ReadWriteProperty<Fragment, SportsmanProfile> {
	override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile {
		// API 33 and newer use the typed getParcelable. Older versions use the deprecated get with
		// a safe cast, so an entry of the wrong type also fails requireNotNull.
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			requireNotNull(thisRef.arguments?.getParcelable(property.name, SportsmanProfile::class.java))
		} else {
			@Suppress("DEPRECATION")
			requireNotNull(thisRef.arguments?.get(property.name) as? SportsmanProfile)
		}
	}

	override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
		(thisRef.arguments ?: Bundle().also(thisRef::setArguments)).apply {
			put(property.name, value)
		}
	}
}
