/*
 * Lets a Kotlin lambda act as an RxJava Predicate, returning its verdict per item.
 */
package ooo.just.features.icehockeycareeredit

import io.reactivex.functions.Predicate

internal class PredicateAdapter(private val function: (Any) -> Boolean): Predicate<Any> {
    override fun test(t: Any): Boolean {
        return function.invoke(t)
    }
}
