/*
 * Wraps a two-argument Kotlin lambda as an RxJava BiPredicate, forwarding both values unchanged.
 */
package ooo.just.features.soccercareeredit

import io.reactivex.functions.BiPredicate

internal class SamBiPredicate(
    private val function: (Any?, Any?) -> Boolean
) : BiPredicate<Any?, Any?> {
    override fun test(first: Any?, second: Any?): Boolean = function(first, second)
}
