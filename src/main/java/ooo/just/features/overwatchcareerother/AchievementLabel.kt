/*
 * Turns an achievement and its Boolean flag into display text by looking up a context string for
 * the achievement; the flag itself is not read here.
 */
package ooo.just.features.overwatchcareerother

import android.content.getAchievementString
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.Achievement

internal class AchievementLabel(
    private val view: FieldView
) : (Pair<Achievement, Boolean>) -> CharSequence {

  override fun invoke(achievementIsActive: Pair<Achievement, Boolean>): CharSequence {
    return view.context.getAchievementString(achievementIsActive.first)
  }
}
