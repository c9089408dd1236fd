/*
 * Wraps a Kotlin one-argument boolean function as an RxJava Predicate, delegating test to it.
 */
package ooo.just.features.clubprofile

import io.reactivex.functions.Predicate

internal class PredicateAdapter<T>(private val function: (T) -> Boolean) : Predicate<T> {
    override fun test(t: T): Boolean {
        return function(t)
    }
}
