/*
 * Combines the career and subscription flags into a pair, as a two-argument function.
 */
package ooo.just.justapp.ui.main

internal object ShowMiningPair : Function2<Boolean, Boolean, Pair<Boolean, Boolean>> {
    override fun invoke(hasCareer: Boolean, hasSubscription: Boolean) = Pair(hasCareer, hasSubscription)
}
