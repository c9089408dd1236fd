/*
 * Wraps a Kotlin function as an RxJava Function, returning its result from apply.
 */
package ooo.just.features.adscreateedit

import io.reactivex.functions.Function

internal class FunctionAdapter<T, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T) = function(t)
}
