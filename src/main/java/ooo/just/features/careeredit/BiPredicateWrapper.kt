/*
 * Adapts a two-argument Kotlin boolean function to RxJava's BiPredicate, forwarding both values
 * unchanged.
 */
package ooo.just.features.careeredit

import io.reactivex.functions.BiPredicate

class BiPredicateWrapper(
    private val function: kotlin.Function2<Any, Any, Boolean>
) : BiPredicate<Any, Any> {

    override fun test(old: Any, new: Any): Boolean = function(old, new)
}
