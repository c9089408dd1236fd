/*
 * Exposes a one-argument Kotlin lambda as an RxJava Consumer over Any, casting each value
 * unchecked.
 */
package ooo.just.features.valorantcareerother

import io.reactivex.functions.Consumer

private class ConsumerAdapter<T>(
    private val function: (T) -> Unit
) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) = function(t as T)
}
