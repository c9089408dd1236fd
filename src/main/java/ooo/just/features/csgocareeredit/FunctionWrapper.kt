package ooo.just.features.csgocareeredit

import io.reactivex.functions.Function

/**
 * Adapts a Kotlin function to RxJava's [Function].
 */
internal class FunctionWrapper(
    private val function: (Any?) -> Any?,
) : Function<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        // The result is returned unchanged, so a null result reaches RxJava as null.
        return function(t)
    }
}
