/*
 * Adapts a Kotlin one-argument function into an RxJava Consumer through accept.
 */
package ooo.just.features.overwatchcareerother

import io.reactivex.functions.Consumer

internal class SamConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
