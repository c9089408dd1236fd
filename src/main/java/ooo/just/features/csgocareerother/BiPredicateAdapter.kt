/*
 * Wraps a Kotlin two-argument predicate as an RxJava BiPredicate, passing both arguments through
 * in order.
 */
package ooo.just.features.csgocareerother

import io.reactivex.functions.BiPredicate

class BiPredicateAdapter<T : Any, U : Any>(private val function: (currentValue: T, nextValue: U) -> Boolean) :
    BiPredicate<T, U> {
    override fun test(t1: T, t2: U): Boolean {
        return function(t1, t2)
    }
}
