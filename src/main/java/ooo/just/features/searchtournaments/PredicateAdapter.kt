/*
 * Wraps a one-argument Kotlin Boolean function as an RxJava Predicate over untyped values.
 */
package ooo.just.features.searchtournaments

import io.reactivex.functions.Predicate

internal class PredicateAdapter(
    private val function: (Any?) -> Boolean,
) : Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        return function.invoke(t)
    }
}
