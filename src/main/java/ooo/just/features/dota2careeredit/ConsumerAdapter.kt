/*
 * Wraps a Kotlin Unit-returning function as an RxJava Consumer that forwards accept.
 */
package ooo.just.features.dota2careeredit

import io.reactivex.functions.Consumer

internal class ConsumerAdapter<T>(private val function: Function1<T, Unit>) :
    Consumer<T> {
    override fun accept(t: T) {
        return function.invoke(t)
    }
}
