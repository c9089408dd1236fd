/*
 * Wraps a Kotlin one-argument Boolean function as an RxJava Predicate that forwards test to
 * invoke.
 */
package ooo.just.features.dota2careeredit

import io.reactivex.functions.Predicate

internal class PredicateAdapter<T>(private val function: Function1<T, Boolean>) :
    Predicate<T> {
    override fun test(t: T): Boolean {
        return function.invoke(t)
    }
}
