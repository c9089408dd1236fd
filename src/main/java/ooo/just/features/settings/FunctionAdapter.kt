/*
 * Wraps a Kotlin one-argument lambda as an RxJava Function.
 */
package ooo.just.features.settings

import io.reactivex.functions.Function

internal class FunctionAdapter<T, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T) = function(t)
}
