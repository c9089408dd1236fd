/*
 * Wraps a Kotlin function as an RxJava Function; apply forwards its argument.
 */
package ooo.just.features.overwatchcareerother

import io.reactivex.functions.Function

internal class SamFunction<T, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T) = function(t)
}
