/*
 * Adapts a plain Kotlin function to RxJava's Function by delegating each apply call.
 */
package ooo.just.features.editclubinfo

import io.reactivex.functions.Function

internal class RxFunctionWrapper<T, R>(private val function: (T) -> R) : Function<T, R> {

    override fun apply(input: T): R = function.invoke(input)
}
