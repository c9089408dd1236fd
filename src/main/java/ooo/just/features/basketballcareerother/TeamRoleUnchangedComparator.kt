/*
 * Returns true when two states hold an equal teamRole by ==, ignoring every other field.
 */
package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

internal object TeamRoleUnchangedComparator : (State, State) -> Boolean {
  override fun invoke(currentState: State, newState: State) = currentState.teamRole == newState.teamRole
}
