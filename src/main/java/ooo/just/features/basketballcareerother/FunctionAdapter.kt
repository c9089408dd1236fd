/*
 * Wraps a one-argument Kotlin function as an RxJava Function, returning its result directly.
 */
package ooo.just.features.basketballcareerother

import io.reactivex.functions.Function

internal class FunctionAdapter(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any?) = function(t)
}
