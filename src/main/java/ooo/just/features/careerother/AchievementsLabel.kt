/*
 * Builds a comma-separated label from the achievements whose flag is set, each rendered by
 * AchievementLabel.
 */
package ooo.just.features.careerother

import ooo.just.common.platform.ui.FieldView

/**
 * Get label from selected achievements.
 */
internal class AchievementsLabel(private val view: FieldView) : (CareerOtherView.ViewModel) -> String {

	override fun invoke(it: CareerOtherView.ViewModel): String {
		// For example, [(A, true), (B, false), (C, true)] gives "A, C"; no flagged pairs give an
		// empty string.
		val achievementsILike = it.achievement.filter { it.second }
		return achievementsILike.joinToString(separator = ", ", transform = AchievementLabel(view))
	}
}
