/*
 * Wraps a Kotlin function as an RxJava Consumer, forwarding each value.
 */
package ooo.just.features.csgocareerother

import io.reactivex.functions.Consumer

class ConsumerAdapter<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) {
        function(value)
    }
}
