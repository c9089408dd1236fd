/*
 * Wraps a Kotlin two-argument lambda as an RxJava BiPredicate.
 */
package ooo.just.features.settings

import io.reactivex.functions.BiPredicate

internal class BiPredicateAdapter<T1, T2>(private val function: (T1, T2) -> Boolean) :
    BiPredicate<T1, T2> {
    override fun test(t1: T1, t2: T2) = function(t1, t2)
}
