/*
 * Wraps a Kotlin two-argument boolean function as an RxJava BiPredicate, with test delegating
 * straight to it.
 */
package ooo.just.features.searchclubandagency

import io.reactivex.functions.BiPredicate

internal class BiPredicateAdapter<T1, T2>(private val function: (T1, T2) -> Boolean) : BiPredicate<T1, T2> {
    override fun test(t1: T1, t2: T2): Boolean = function.invoke(t1, t2)
}
