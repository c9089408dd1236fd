/*
 * Wraps a Kotlin one-argument function as an RxJava Function, returning its result from apply.
 */
package ooo.just.features.clubprofile

import io.reactivex.functions.Function

internal class FunctionAdapter<T, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T): R {
        return function(t)
    }
}
