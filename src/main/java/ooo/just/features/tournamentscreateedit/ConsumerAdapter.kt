/*
 * Wraps a Kotlin one-argument lambda as an RxJava Consumer that forwards each value it accepts.
 */
package ooo.just.features.tournamentscreateedit

import io.reactivex.functions.Consumer

internal class ConsumerAdapter(private val function: (Any) -> Unit) : Consumer<Any> {

    override fun accept(value: Any) = function.invoke(value)
}
