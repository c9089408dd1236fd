/*
 * Wraps a Kotlin two-argument Boolean function as an RxJava BiPredicate, forwarding each test call
 * straight to invoke.
 */
package ooo.just.features.dota2careeredit

import io.reactivex.functions.BiPredicate

internal class BiPredicateAdapter<T1, T2>(private val function: Function2<T1, T2, Boolean>) :
    BiPredicate<T1, T2> {
    override fun test(t1: T1, t2: T2): Boolean {
        return function.invoke(t1, t2)
    }
}
