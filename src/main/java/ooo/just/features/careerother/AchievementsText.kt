/*
 * Puts an already built achievements string into the wrapped field view as is, with no formatting.
 */
package ooo.just.features.careerother

import ooo.just.common.platform.ui.FieldView

/**
 * Set achievements on view.
 */
internal class AchievementsText(private val view: FieldView) : (CharSequence) -> Unit {

	override fun invoke(achievementsString: CharSequence) {
		view.setText(achievementsString)
	}
}
