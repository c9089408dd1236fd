/*
 * Lets a Kotlin lambda serve as an RxJava Function by delegating apply to it.
 */
package ooo.just.features.suggestedcontacts

import io.reactivex.functions.Function

internal class FunctionAdapter<T, R>(
    private val function: (T) -> R
) : Function<T, R> {

    override fun apply(t: T): R = function(t)

}
