/*
 * Reads the wageFrom string out of a State as a function value.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object WageFromSelector : (State) -> String {
    override fun invoke(state: State) = state.wageFrom
}
