/*
 * Adapts a function to an RxJava Predicate; its result must be a Boolean.
 */
package ooo.just.features.searchclubandagency

import io.reactivex.functions.Predicate

private class PredicateFromFunction(private val function: (Any) -> Any?) : Predicate<Any> {
    override fun test(t: Any): Boolean = function.invoke(t) as Boolean
}
