/*
 * Wraps a Kotlin one-argument lambda as an RxJava Function, delegating apply to it.
 */
package ooo.just.features.userprofile

import io.reactivex.functions.Function

class FunctionAdapter<T, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T) = function(t)
}
