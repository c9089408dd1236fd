/*
 * Lets a plain Kotlin two-argument predicate serve as an RxJava BiPredicate by forwarding each
 * test call to it.
 */
package ooo.just.features.edituserprofile

import io.reactivex.functions.BiPredicate

private class BiPredicateAdapter<Old : Any, New : Any>(
        private val function: (Old, New) -> Boolean
) : BiPredicate<Old, New> {
    override fun test(oldState: Old, newState: New): Boolean =
        this.function(oldState, newState)
}
