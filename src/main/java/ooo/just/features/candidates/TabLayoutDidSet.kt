/*
 * Property delegate that stores a value and returns it on read, throwing IllegalStateException
 * while the value is unset or was set to null. Each write also casts the value to TabLayout.
 */
package ooo.just.features.candidates

import com.google.android.material.tabs.TabLayout
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class TabLayoutDidSet : ReadWriteProperty<Any?, Any?> {

    // region Class properties
    private var value: Any? = null
    // endregion

    // region Implemented interfaces
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any =
        this.value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    /**
     * The value is stored first, so the cast below throws for null or for any non-TabLayout value
     * only after the store has happened.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        this.value = value
        val layout: TabLayout = value as TabLayout
    }
    // endregion

}
