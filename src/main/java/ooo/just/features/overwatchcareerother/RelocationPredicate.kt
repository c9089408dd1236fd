/*
 * Exposes the State's relocation flag unchanged as a one-argument function value.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object RelocationPredicate : (State) -> Boolean {
    override fun invoke(state: State) = state.relocation
}
