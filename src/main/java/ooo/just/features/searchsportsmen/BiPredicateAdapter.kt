/*
 * Wraps a two-argument Kotlin lambda as an RxJava BiPredicate, delegating test to it.
 */
package ooo.just.features.searchsportsmen

import io.reactivex.functions.BiPredicate

private class BiPredicateAdapter<T, U>(
    private val function: (T, U) -> Boolean
) : BiPredicate<T, U> {
    override fun test(t1: T, t2: U) = function(t1, t2)
}
