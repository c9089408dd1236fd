/*
 * Wraps a Kotlin function so RxJava operators such as map can call it.
 */
package ooo.just.features.valorantfilters

import io.reactivex.functions.Function

internal class ReactivexFunctionAdapter<T, R : Any>(private val function: (T) -> R) :
        Function<T, R> {
    override fun apply(t: T) = function(t)
}
