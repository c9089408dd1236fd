/*
 * Adapts a Kotlin function to an RxJava Function and returns whatever the wrapped function
 * returns.
 */
package ooo.just.features.lolcareeredit

import io.reactivex.functions.Function

internal class FunctionSam(private val function : Function1<Any, Any>) : Function<Any, Any?> {

    override fun apply(t : Any) : Any = function(t)
}
