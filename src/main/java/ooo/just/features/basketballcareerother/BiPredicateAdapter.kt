/*
 * Wraps a two-argument Kotlin function as an RxJava BiPredicate, passing both values unchanged.
 */
package ooo.just.features.basketballcareerother

import io.reactivex.functions.BiPredicate

internal class BiPredicateAdapter(private val function: (Any?, Any?) -> Boolean) : BiPredicate<Any?, Any?> {
    override fun test(t: Any?, u: Any?) = function(t, u)
}
