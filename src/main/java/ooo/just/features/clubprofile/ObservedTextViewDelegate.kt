/*
 * Property delegate that holds a TextView once it is assigned and hands it back on each read.
 */
package ooo.just.features.clubprofile

import android.widget.TextView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ObservedTextViewDelegate : ReadWriteProperty<Any?, TextView> {

    private var value: TextView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): TextView {
        return value
            ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
        this.value = value
    }
}
