/*
 * Wraps a two-argument Kotlin function as an RxJava BiPredicate, so test just delegates to it.
 */
package ooo.just.features.searchtournaments

import io.reactivex.functions.BiPredicate

internal class BiPredicateAdapter(
    private val function: (Any?, Any?) -> Boolean,
) : BiPredicate<Any?, Any?> {
    override fun test(t1: Any?, t2: Any?): Boolean {
        return function.invoke(t1, t2)
    }
}
