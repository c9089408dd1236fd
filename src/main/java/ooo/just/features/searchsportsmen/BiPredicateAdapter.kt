package ooo.just.features.searchsportsmen

import io.reactivex.functions.BiPredicate

/**
 * Wraps a Kotlin lambda so it can be passed where RxJava expects a BiPredicate.
 */
private class BiPredicateAdapter<T, U>(
    private val function: (T, U) -> Boolean
) : BiPredicate<T, U> {
    override fun test(v1: T, v2: U) = function(v1, v2)
}
