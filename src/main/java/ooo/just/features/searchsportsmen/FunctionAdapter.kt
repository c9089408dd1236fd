/*
 * Wraps a one-argument Kotlin lambda as an RxJava Function, delegating apply to it.
 */
package ooo.just.features.searchsportsmen

import io.reactivex.functions.Function

private class FunctionAdapter<T, U>(
    private val function: (T) -> U
) : Function<T, U> {
    override fun apply(t: T): U = function(t)
}
