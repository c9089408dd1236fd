/*
 * Wraps a Kotlin one-argument boolean lambda as an RxJava Predicate, delegating test to it.
 */
package ooo.just.features.userprofile

import io.reactivex.functions.Predicate

class PredicateAdapter<T>(private val function: (T) -> Boolean) : Predicate<T> {
    override fun test(t: T) = function(t)
}
