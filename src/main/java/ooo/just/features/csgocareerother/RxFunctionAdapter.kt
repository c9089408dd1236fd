package ooo.just.features.csgocareerother

import io.reactivex.functions.Function

/** Adapts a Kotlin function to RxJava's [Function] interface. */
internal class RxFunctionAdapter(
    private val function: (Any?) -> Any?
) : Function<Any?, Any?> {

    /**
     * Any value, null included, is handed to the wrapped function unchanged.
     */
    override fun apply(t: Any?): Any? = function(t)
}
