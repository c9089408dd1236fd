/*
 * Uses the name of the state's league, or an empty string when it is null.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object LeagueText : (State) -> String {

  override fun invoke(state: State) = state.league?.name.orEmpty()
}
