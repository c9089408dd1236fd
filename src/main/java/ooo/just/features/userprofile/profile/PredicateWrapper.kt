/*
 * Adapts a Kotlin boolean function to RxJava's Predicate by forwarding each value to it.
 */
package ooo.just.features.userprofile.profile

import io.reactivex.functions.Predicate

internal class PredicateWrapper(val func: (Any) -> Boolean) : Predicate<Any> {
    override fun test(t: Any)  = func(t)
}
