/*
 * Adapts a Kotlin two-argument Boolean function to an RxJava BiPredicate, whose test calls the
 * function with both arguments unchanged.
 */
package ooo.just.features.leagues

import io.reactivex.functions.BiPredicate

internal class LeaguesBiPredicate<T1 : Any?, T2 : Any?>(
    private val function: (T1, T2) -> Boolean
) : BiPredicate<T1, T2> {
    override fun test(
        t1: T1,
        t2: T2
    ): Boolean =
        function(
            t1,
            t2
        )
}
