/*
 * Adapts a Kotlin (Any?) -> Boolean function to an RxJava Predicate by calling it on each tested
 * value.
 */
package ooo.just.features.otherclubprofile

import io.reactivex.functions.Predicate

internal class PredicateWrapper(private val function: (Any?) -> Boolean) : Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        return function(t)
    }
}
