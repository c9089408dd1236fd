/*
 * Exposes a Kotlin mapping lambda as an RxJava Function from Any to Any, casting its input
 * unchecked and returning a non-null result.
 */
package ooo.just.features.valorantcareerother

import io.reactivex.functions.Function

private class FunctionAdapter<T, R : Any>(
    private val function: (T) -> R
) : Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any = function(t as T)
}
