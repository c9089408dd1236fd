/*
 * Lets a Kotlin two-argument lambda act as an RxJava BiPredicate, forwarding both arguments.
 */
package ooo.just.features.icehockeycareeredit

import io.reactivex.functions.BiPredicate

internal class BiPredicateAdapter(private val function: (Any, Any) -> Boolean): BiPredicate<Any, Any> {
    override fun test(t1: Any, t2: Any): Boolean {
        return function.invoke(t1, t2)
    }
}
