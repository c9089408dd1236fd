/*
 * Wraps a one-argument Kotlin function as an RxJava Predicate that tests each value.
 */
package ooo.just.features.basketballcareerother

import io.reactivex.functions.Predicate

internal class PredicateAdapter(private val function: (Any?) -> Boolean) : Predicate<Any?> {
    override fun test(t: Any?) = function(t)
}
