/*
 * Wraps a Kotlin one-argument lambda as an RxJava Function and returns the lambda's result
 * unchanged.
 */
package ooo.just.features.tournamentscreateedit

import io.reactivex.functions.Function

internal class FunctionAdapter(private val function: (Any) -> Any) : Function<Any, Any> {

    override fun apply(value: Any) = function.invoke(value)
}
