/*
 * Wraps a Kotlin Boolean function as an RxJava Predicate, so test returns that function's result
 * for each value.
 */
package ooo.just.features.edituserprofile

import io.reactivex.functions.Predicate

internal class PredicateAdapter<T>(
    private val function: (T) -> Boolean
) : Predicate<T> {
    override fun test(value: T): Boolean {
        return function(value)
    }
}
