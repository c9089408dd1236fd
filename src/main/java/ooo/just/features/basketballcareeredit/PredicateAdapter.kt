/*
 * Lets a one-argument Kotlin function act as an RxJava Predicate; its result must be a Boolean.
 */
package ooo.just.features.basketballcareeredit

import io.reactivex.functions.Predicate

internal class PredicateAdapter(private val function: (Any?) -> Any?) : Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        return function.invoke(t) as Boolean
    }
}
