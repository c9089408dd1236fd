/*
 * Lets a Kotlin two-argument Boolean function stand in where RxJava expects a BiPredicate over any
 * two values.
 */
package ooo.just.features.lolcareerother

import io.reactivex.functions.BiPredicate

/**
 * Adapts a Function2 to a BiPredicate.
 */
internal class BiPredicateAdapter(private val function: Function2<Any, Any, Boolean>) : BiPredicate<Any, Any> {

    override fun test(value1: Any, value2: Any) = this.function.invoke(value1, value2)
}
