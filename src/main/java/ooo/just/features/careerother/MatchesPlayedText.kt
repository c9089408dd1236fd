/*
 * Puts the given matches played text straight into the wrapped field view, with no formatting
 * applied.
 */
package ooo.just.features.careerother

import ooo.just.common.platform.ui.FieldView

/**
 * Set matches played on view.
 */
internal class MatchesPlayedText(private val view: FieldView) : (CharSequence) -> Unit {

	override fun invoke(matchesPlayed: CharSequence) {
		view.setText(matchesPlayed)
	}
}
