/*
 * Adapts a one-argument Kotlin lambda to an RxJava Function, returning its result unchanged.
 */
package ooo.just.features.soccercareeredit

import io.reactivex.functions.Function

internal class SamFunction(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(value: Any?): Any? = function(value)
}
