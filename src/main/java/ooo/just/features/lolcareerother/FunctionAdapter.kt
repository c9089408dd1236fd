package ooo.just.features.lolcareerother

import io.reactivex.functions.Function

/**
 * Adapts a Function1 to a Function.
 */
internal class FunctionAdapter(private val function: Function1<Any?, Any>) : Function<Any, Any> {

    /**
     * Forwards the value, even null, and returns exactly what the wrapped function produces.
     */
    override fun apply(value: Any?): Any {
        return this.function.invoke(value)
    }
}
