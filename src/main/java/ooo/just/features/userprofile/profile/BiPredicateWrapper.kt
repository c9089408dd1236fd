/*
 * Adapts a two-argument Kotlin function to RxJava's BiPredicate by forwarding both values to it.
 */
package ooo.just.features.userprofile.profile

import io.reactivex.functions.BiPredicate

internal class BiPredicateWrapper(val func: (Any, Any) -> Boolean): BiPredicate<Any, Any> {
    override fun test(t: Any, u: Any): Boolean {
        return func(t, u)
    }
}
