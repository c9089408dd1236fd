/*
 * Adapts a two-argument Kotlin lambda to an RxJava BiPredicate by forwarding both values and
 * returning the lambda's result.
 */
package ooo.just.features.overwatchcareeredit

import io.reactivex.functions.BiPredicate

internal class BiPredicateAdapter(
    private val function: (Any?, Any?) -> Boolean
) : BiPredicate<Any?, Any?> {
    override fun test(t: Any?, u: Any?): Boolean {
        return function.invoke(t, u)
    }
}
