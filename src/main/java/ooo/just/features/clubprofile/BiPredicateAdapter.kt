/*
 * Wraps a Kotlin two-argument boolean function as an RxJava BiPredicate, delegating test to it.
 */
package ooo.just.features.clubprofile

import io.reactivex.functions.BiPredicate

internal class BiPredicateAdapter<T, U>(private val function: (T, U) -> Boolean) : BiPredicate<T, U> {
    override fun test(t: T, u: U): Boolean {
        return function(t, u)
    }
}
