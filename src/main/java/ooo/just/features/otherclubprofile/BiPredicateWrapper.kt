/*
 * Adapts a Kotlin two-argument predicate to RxJava's BiPredicate by forwarding both values
 * unchanged.
 */
package ooo.just.features.otherclubprofile

import io.reactivex.functions.BiPredicate

internal class BiPredicateWrapper(private val function: (Any?, Any?) -> Boolean) : BiPredicate<Any?, Any?> {
    override fun test(t1: Any?, t2: Any?): Boolean {
        return function(t1, t2)
    }
}
