/*
 * Adapts a Kotlin two-argument boolean lambda to RxJava's BiPredicate by forwarding test to it.
 */
package ooo.just.features.valorantcareeredit

import io.reactivex.functions.BiPredicate

internal class BiPredicateWrapper<T>(
        private val function: (T, T) -> Boolean
) : BiPredicate<T, T> {

    override fun test(t1: T, t2: T): Boolean = function(t1, t2)
}
