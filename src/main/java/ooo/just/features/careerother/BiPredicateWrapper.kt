package ooo.just.features.careerother

import io.reactivex.functions.BiPredicate

/**
 * Wrapper around Function2 that represents BiPredicate from RxJava.
 */
private class BiPredicateWrapper(
        private val function: (Any, Any) -> Boolean
) : BiPredicate<Any, Any> {

    /**
     * Passes both values straight through; exceptions from the function reach the caller.
     */
    override fun test(t1: Any, t2: Any): Boolean {
        return function(t1, t2)
    }
}
