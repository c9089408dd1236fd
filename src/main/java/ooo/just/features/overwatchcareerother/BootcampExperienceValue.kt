/*
 * Reads the bootcamp experience flag from the state as a Boolean.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object BootcampExperienceValue : (State) -> Boolean {

  override fun invoke(state: State) = state.bootcampExperience
}
