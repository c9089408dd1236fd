package ooo.just.features.csgocareeredit

import io.reactivex.functions.Predicate

/**
 * Adapts a Kotlin function to RxJava's [Predicate].
 */
internal class PredicateWrapper(
    private val function: (Any?) -> Any?,
) : Predicate<Any?> {

    override fun test(t: Any?): Boolean {
        // Throws if the function returns null or a non-Boolean value.
        return function(t) as Boolean
    }
}
