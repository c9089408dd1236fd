/*
 * Adapts a Kotlin one-argument lambda to RxJava's Function and returns its result from apply.
 */
package ooo.just.features.valorantcareeredit

import io.reactivex.functions.Function

internal class FunctionWrapper<T, R>(
        private val function: (T) -> R
) : Function<T, R> {

    override fun apply(t: T): R = function(t)
}
