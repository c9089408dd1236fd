/*
 * Turns the state's teamRole into display text through the view's context.
 */
package ooo.just.features.basketballcareerother

import android.content.getTeamRoleString
import ooo.just.common.platform.ui.FieldView
import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

internal class TeamRoleTextMapper(
  private val view: FieldView,
) : (State) -> String {
  override fun invoke(state: State) = when (val value = state.teamRole) {
    // A missing teamRole gives null, which the trailing elvis turns into an empty string.
    null -> null
    else -> view.context.getTeamRoleString(value)
  } ?: String()
}
