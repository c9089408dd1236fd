/*
 * Wraps a one-argument Kotlin function as an RxJava Consumer that forwards each value.
 */
package ooo.just.features.basketballcareerother

import io.reactivex.functions.Consumer

internal class ConsumerAdapter(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) = function(t)

}
