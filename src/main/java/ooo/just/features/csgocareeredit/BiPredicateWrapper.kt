package ooo.just.features.csgocareeredit

import io.reactivex.functions.BiPredicate

/**
 * Adapts a Kotlin function to RxJava's [BiPredicate].
 */
internal class BiPredicateWrapper(
    private val function: (Any?, Any?) -> Any?,
) : BiPredicate<Any?, Any?> {

    override fun test(
        t1: Any?,
        t2: Any?
    ): Boolean {
        // Throws if the function returns null or anything other than a Boolean.
        return function(t1, t2) as Boolean
    }
}
