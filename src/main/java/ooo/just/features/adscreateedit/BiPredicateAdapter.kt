/*
 * Wraps a Kotlin two-argument predicate as an RxJava BiPredicate, passing both arguments straight
 * through to it.
 */
package ooo.just.features.adscreateedit

import io.reactivex.functions.BiPredicate

internal class BiPredicateAdapter<T, U>(private val function: (T, U) -> Boolean) : BiPredicate<T, U> {
    override fun test(t: T, u: U) = function(t, u)
}
