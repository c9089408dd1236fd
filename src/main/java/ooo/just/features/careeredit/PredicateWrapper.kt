/*
 * Adapts a one-argument Kotlin boolean function to RxJava's Predicate, returning its verdict.
 */
package ooo.just.features.careeredit

import io.reactivex.functions.Predicate

class PredicateWrapper(
    private val function: (Any) -> Boolean
) : Predicate<Any> {

    override fun test(value: Any): Boolean = function(value)
}
