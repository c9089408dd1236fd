/*
 * Wraps a Kotlin lambda as an RxJava Function, delegating apply to it.
 */
package ooo.just.features.csgocareercreate

import io.reactivex.functions.Function

internal class FunctionAdapter(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? =
        function(t)
}
