/*
 * Compares the league values of two states with ==; true means the league did not change.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object LeagueUnchanged : (State, State) -> Boolean {

  override fun invoke(currentState: State, newState: State): Boolean {
    return currentState.league == newState.league
  }
}
