package ooo.just.features.searchvacancy

import io.reactivex.functions.BiPredicate

/**
 * Adapts a Kotlin function to RxJava's BiPredicate.
 */
internal class BiPredicateWrapper<T : Any>(
    private val function: (T, T) -> Boolean
) : BiPredicate<T, T> {
    /**
     * Passes the arguments through in order, so the function sees t first and u second.
     */
    override fun test(t: T, u: T) = function(t, u)
}
