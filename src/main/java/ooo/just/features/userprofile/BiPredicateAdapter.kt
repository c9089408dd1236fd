/*
 * Wraps a Kotlin two-argument boolean lambda as an RxJava BiPredicate, delegating test to it.
 */
package ooo.just.features.userprofile

import io.reactivex.functions.BiPredicate

class BiPredicateAdapter<T1, T2>(private val function: (T1, T2) -> Boolean) : BiPredicate<T1, T2> {
    override fun test(t1: T1, t2: T2) = function(t1, t2)
}
