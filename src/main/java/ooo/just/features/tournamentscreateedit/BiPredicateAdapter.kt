/*
 * Wraps a Kotlin two-argument lambda as an RxJava BiPredicate, passing the previous and current
 * values straight through to it.
 */
package ooo.just.features.tournamentscreateedit

import io.reactivex.functions.BiPredicate

internal class BiPredicateAdapter(private val function: (Any, Any) -> Boolean) : BiPredicate<Any, Any> {

    override fun test(previous: Any, current: Any) = function.invoke(previous, current)
}
