/*
 * Adapts a one-argument Kotlin function to RxJava's Function, returning its result.
 */
package ooo.just.features.careeredit

import io.reactivex.functions.Function

class FunctionWrapper(
    private val function: (Any) -> Any
) : Function<Any, Any> {

    override fun apply(value: Any): Any = function(value)
}
