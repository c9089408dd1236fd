/*
 * Lets a one-argument Kotlin function act as an RxJava Function and returns its result unchanged.
 */
package ooo.just.features.basketballcareeredit

import io.reactivex.functions.Function

internal class FunctionAdapter(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return function.invoke(t)
    }
}
