/*
 * Exposes a two-argument Kotlin lambda as an RxJava BiPredicate over Any by casting both arguments
 * unchecked.
 */
package ooo.just.features.valorantcareerother

import io.reactivex.functions.BiPredicate

private class BiPredicateAdapter<T, U>(
    private val function: (T, U) -> Boolean
) : BiPredicate<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun test(t1: Any, t2: Any): Boolean = function(t1 as T, t2 as U)
}
