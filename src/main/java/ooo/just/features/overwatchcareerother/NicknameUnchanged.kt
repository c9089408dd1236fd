/*
 * Compares the nickname values of two states with ==; true means the nickname did not change.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object NicknameUnchanged : (State, State) -> Boolean {

  override fun invoke(currentState: State, newState: State): Boolean {
    return currentState.nickname == newState.nickname
  }
}
