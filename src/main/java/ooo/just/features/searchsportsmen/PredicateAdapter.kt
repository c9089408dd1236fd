/*
 * Wraps a one-argument Kotlin lambda as an RxJava Predicate, delegating test to it.
 */
package ooo.just.features.searchsportsmen

import io.reactivex.functions.Predicate

private class PredicateAdapter<T>(
    private val function: (T) -> Boolean
) : Predicate<T> {
    override fun test(t: T): Boolean = function(t)
}
