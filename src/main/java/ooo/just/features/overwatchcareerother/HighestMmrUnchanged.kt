/*
 * Compares the highestMmr values of two states with ==; true means the value did not change.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object HighestMmrUnchanged : (State, State) -> Boolean {

  override fun invoke(currentState: State, newState: State): Boolean {
    return currentState.highestMmr == newState.highestMmr
  }
}
