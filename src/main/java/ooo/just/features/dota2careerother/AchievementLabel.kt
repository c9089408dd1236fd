/*
 * Turns an achievement-and-flag pair into display text through the field view's context; only the
 * achievement is read and the flag is ignored.
 */
package ooo.just.features.dota2careerother

import android.content.getAchievementString

import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.Achievement

class AchievementLabel(
	private val view: FieldView
) : (Pair<Achievement, Boolean>) -> CharSequence {

	override fun invoke(achievement: Pair<Achievement, Boolean>): CharSequence {
		return view.context.getAchievementString(achievement.first)
	}

}
