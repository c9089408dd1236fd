/*
 * Joins the labels of the state's achievements whose flag is true with ", " separators, using
 * AchievementLabel for each one; two flagged entries give "first, second".
 */
package ooo.just.features.overwatchcareerother

import ooo.just.common.platform.ui.FieldView
import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal class AchievementsText(
    private val view: FieldView
) : (State) -> String {

  override fun invoke(state: State): String {
    return state.achievement
        .filter { it.second }
        .joinToString(
            separator = ", ",
            transform = AchievementLabel(view)
        )
  }

}
