/*
 * Property delegate that keeps the last assigned value and calls onSet with it after every
 * assignment; reading before the first assignment throws IllegalStateException.
 */
package ooo.just.common

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <V : Any> didSet(onSet: (V) -> Unit): ReadWriteProperty<Any?, V> {
    return object : ReadWriteProperty<Any?, V> {

        private var value: V? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): V {
            return value ?: throw IllegalStateException(
                "Property ${property.name} should be initialized before get."
            )
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
            // Stored first so onSet can read the property and see the new value.
            this.value = value
            onSet(value)
        }
    }
}
