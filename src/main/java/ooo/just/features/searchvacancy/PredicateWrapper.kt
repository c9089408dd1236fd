package ooo.just.features.searchvacancy

import io.reactivex.functions.Predicate

/**
 * Adapts a Kotlin function to RxJava's Predicate.
 */
internal class PredicateWrapper<T : Any>(
    private val function: (T) -> Boolean
) : Predicate<T> {
    /**
     * A true result lets the element pass when this is used as an Rx filter.
     */
    override fun test(t: T) = function(t)
}
