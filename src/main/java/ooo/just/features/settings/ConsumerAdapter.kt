/*
 * Wraps a Kotlin one-argument lambda as an RxJava Consumer.
 */
package ooo.just.features.settings

import io.reactivex.functions.Consumer

internal class ConsumerAdapter<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = function(t)
}
