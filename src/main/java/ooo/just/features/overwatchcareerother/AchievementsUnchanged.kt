/*
 * Compares the achievement values of two states with ==; true means the achievements did not
 * change between them.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object AchievementsUnchanged : (State, State) -> Boolean {

  override fun invoke(currentState: State, newState: State): Boolean {
    return currentState.achievement == newState.achievement
  }
}
