/*
 * Adapts a Kotlin boolean lambda to RxJava's Predicate by forwarding test to it.
 */
package ooo.just.features.valorantcareeredit

import io.reactivex.functions.Predicate

internal class PredicateWrapper<T>(
        private val function: (T) -> Boolean
) : Predicate<T> {

    override fun test(t: T): Boolean = function(t)
}
