/*
 * Renders highestMmr with toString, or an empty string when it is null.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object HighestMmrText : (State) -> String {

  override fun invoke(state: State) = state.highestMmr?.toString().orEmpty()
}
