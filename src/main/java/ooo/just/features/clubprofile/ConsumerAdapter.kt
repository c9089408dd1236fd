/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer, calling it from accept.
 */
package ooo.just.features.clubprofile

import io.reactivex.functions.Consumer

internal class ConsumerAdapter<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
