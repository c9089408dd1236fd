/*
 * Adapts a Kotlin two-argument Boolean function into an RxJava BiPredicate by forwarding test.
 */
package ooo.just.features.overwatchcareerother

import io.reactivex.functions.BiPredicate

internal class SamBiPredicate<T1, T2>(
    private val function: (T1, T2) -> Boolean
) : BiPredicate<T1, T2> {
    override fun test(t1: T1, t2: T2) = function(t1, t2)
}
