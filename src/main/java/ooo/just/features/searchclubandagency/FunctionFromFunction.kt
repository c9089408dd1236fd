/*
 * Adapts a Kotlin function to an RxJava Function, returning whatever the function returns, null
 * included.
 */
package ooo.just.features.searchclubandagency

import io.reactivex.functions.Function

private class FunctionFromFunction(private val function: (Any) -> Any?) : Function<Any, Any?> {
    override fun apply(t: Any): Any? {
        return function.invoke(t)
    }
}
