/*
 * Reads the coach experience flag from the state as a Boolean.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object CoachExperienceValue : (State) -> Boolean {

  override fun invoke(state: State) = state.coachExperience
}
