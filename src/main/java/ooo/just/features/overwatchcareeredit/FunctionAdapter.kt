/*
 * Adapts a one-argument Kotlin lambda to an RxJava Function, returning the lambda's result for
 * each value.
 */
package ooo.just.features.overwatchcareeredit

import io.reactivex.functions.Function

internal class FunctionAdapter(
    private val function: (Any?) -> Any?
) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return function.invoke(t)
    }
}
