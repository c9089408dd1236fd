/*
 * Adapts a Kotlin boolean lambda to an RxJava Predicate, passing each value straight through.
 */
package ooo.just.features.soccercareeredit

import io.reactivex.functions.Predicate

internal class SamPredicate(private val function: (Any?) -> Boolean) : Predicate<Any?> {
    override fun test(value: Any?): Boolean = function(value)
}
