/*
 * Adapts a Kotlin boolean function to RxJava's Predicate by delegating each test call.
 */
package ooo.just.features.editclubinfo

import io.reactivex.functions.Predicate

internal class RxPredicateWrapper<T>(private val function: (T) -> Boolean) : Predicate<T> {

    override fun test(input: T): Boolean = function.invoke(input)
}
