/*
 * Wraps a Kotlin function type as an RxJava Function, so the mapper objects can be passed to map.
 */
package ooo.just.features.basketballfilters

import io.reactivex.functions.Function

internal class RxFunctionAdapter<T, R>(private val function: (T) -> R)
    : Function<T, R> {
    @Throws(Exception::class)
    override fun apply(t: T): R {
        return function(t)
    }
}
