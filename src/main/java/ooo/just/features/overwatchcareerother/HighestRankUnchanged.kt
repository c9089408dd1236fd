/*
 * Compares the highestRank values of two states with ==; true means the rank did not change.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object HighestRankUnchanged : (State, State) -> Boolean {

  override fun invoke(currentState: State, newState: State): Boolean {
    return currentState.highestRank == newState.highestRank
  }
}
