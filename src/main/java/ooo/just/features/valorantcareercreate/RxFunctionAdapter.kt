/*
 * Wraps an untyped Kotlin function as an RxJava Function, passing each value straight through to
 * it.
 */
package ooo.just.features.valorantcareercreate

import io.reactivex.functions.Function

internal class RxFunctionAdapter(private val function: (Any?) -> Any?) : Function<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        return function.invoke(t)
    }
}
