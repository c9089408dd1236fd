/*
 * Lets a two-argument Kotlin function act as an RxJava BiPredicate; its result must be a Boolean.
 */
package ooo.just.features.basketballcareeredit

import io.reactivex.functions.BiPredicate

internal class BiPredicateAdapter(private val function: (Any?, Any?) -> Any?) :
        BiPredicate<Any?, Any?> {

    override fun test(t1: Any?, t2: Any?): Boolean {
        return function.invoke(t1, t2) as Boolean
    }
}
