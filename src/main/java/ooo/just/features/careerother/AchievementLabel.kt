/*
 * Gets display text for one achievement pair through the view context's achievement string lookup;
 * only the pair's Achievement is used, never its Boolean.
 */
package ooo.just.features.careerother

import android.content.getAchievementString
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.Achievement

/**
 * Get label from achievement.
 */
internal class AchievementLabel(private val view: FieldView) : (Pair<Achievement, Boolean>) -> CharSequence {

	override fun invoke(achievement: Pair<Achievement, Boolean>) = view.context.getAchievementString(achievement.first)
}
