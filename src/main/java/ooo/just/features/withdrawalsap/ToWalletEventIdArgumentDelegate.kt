/*
 * Keeps a Fragment's String property in its arguments Bundle under the property's name, so the
 * value set at creation is still there after recreation.
 */
package ooo.just.features.withdrawalsap

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class ToWalletEventIdArgumentDelegate : ReadWriteProperty<Fragment, String> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
        return when {
            // No arguments, no entry or (below API 33) a non-String entry give null, which throws
            // IllegalArgumentException.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> thisRef.arguments?.getParcelable(
                property.name,
                String::class.java
            )
            else -> thisRef.arguments?.get(property.name) as? String
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * A missing Bundle is created and attached before the write.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        (thisRef.arguments ?: Bundle().also(thisRef::setArguments))
            .put(property.name, value)
    }
}
