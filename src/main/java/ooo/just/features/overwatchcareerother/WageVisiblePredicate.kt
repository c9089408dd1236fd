/*
 * Exposes the State's isWageVisible flag unchanged as a function value.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object WageVisiblePredicate : (State) -> Boolean {
    override fun invoke(state: State) = state.isWageVisible
}
