/*
 * Wraps a Kotlin function as an RxJava Function, so apply returns that function's result.
 */
package ooo.just.features.edituserprofile

import io.reactivex.functions.Function

internal class FunctionAdapter<T, R>(
    private val function: (T) -> R
) : Function<T, R> {
    override fun apply(t: T): R {
        return function(t)
    }
}
