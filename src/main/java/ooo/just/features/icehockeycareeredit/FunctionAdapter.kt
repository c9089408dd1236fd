/*
 * Lets a Kotlin lambda act as an RxJava Function, returning its result unchanged.
 */
package ooo.just.features.icehockeycareeredit

import io.reactivex.functions.Function

internal class FunctionAdapter(private val function: (Any) -> Any): Function<Any, Any?> {
    override fun apply(t: Any): Any? {
        return function.invoke(t)
    }
}
