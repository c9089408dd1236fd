/*
 * Adapts a Kotlin one-argument function to RxJava's Function, returning its result unchanged.
 */
package ooo.just.features.otherclubprofile

import io.reactivex.functions.Function

internal class FunctionWrapper(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return function(t)
    }
}
