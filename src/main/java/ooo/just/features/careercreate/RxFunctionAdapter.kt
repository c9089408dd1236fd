/*
 * Wraps a Kotlin function so it can be used as an RxJava Function.
 */
package ooo.just.features.careercreate

import io.reactivex.functions.Function

internal class RxFunctionAdapter(private val function: (Any) -> Any?) : Function<Any, Any?> {

    override fun apply(t: Any) = function(t)
}
