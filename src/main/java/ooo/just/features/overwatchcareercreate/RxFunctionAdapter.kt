/*
 * Wraps a Kotlin function as an RxJava Function, delegating apply to it.
 */
package ooo.just.features.overwatchcareercreate

import io.reactivex.functions.Function

internal class RxFunctionAdapter<T, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T): R = function(t)
}
