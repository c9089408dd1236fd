/*
 * Adapts a one-argument Kotlin lambda to an RxJava Predicate, returning the lambda's verdict for
 * each value.
 */
package ooo.just.features.overwatchcareeredit

import io.reactivex.functions.Predicate

internal class PredicateAdapter(
    private val function: (Any?) -> Boolean
) : Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        return function.invoke(t)
    }
}
