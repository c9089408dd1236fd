/*
 * Wraps a Kotlin one-argument lambda as an RxJava Consumer, delegating accept to it.
 */
package ooo.just.features.userprofile

import io.reactivex.functions.Consumer

class ConsumerAdapter<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = function(t)
}
