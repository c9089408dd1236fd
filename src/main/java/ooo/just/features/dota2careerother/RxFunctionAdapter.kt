/*
 * Wraps an (Any) -> Any lambda as an RxJava Function, forwarding apply to it.
 */
package ooo.just.features.dota2careerother

import io.reactivex.functions.Function

@Suppress("UNCHECKED_CAST")
internal class RxFunctionAdapter(
        val function: (Any) -> Any
) : Function<Any, Any> {
    override fun apply(t: Any): Any = function.invoke(t)
}
