/*
 * Wraps a one-argument Kotlin function as an RxJava Function, with apply delegating to it.
 */
package ooo.just.features.searchtournaments

import io.reactivex.functions.Function

internal class RxFunctionAdapter(
    private val function: (Any?) -> Any?,
) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return function.invoke(t)
    }
}
