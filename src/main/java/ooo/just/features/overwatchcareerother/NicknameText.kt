/*
 * Returns the state's nickname, or an empty string when it is null.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object NicknameText : (State) -> String {

  override fun invoke(state: State) = state.nickname.orEmpty()
}
