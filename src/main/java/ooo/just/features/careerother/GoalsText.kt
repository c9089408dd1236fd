/*
 * Puts the given goals text straight into the wrapped field view, with no formatting.
 */
package ooo.just.features.careerother

import ooo.just.common.platform.ui.FieldView

/**
 * Set goals on view.
 */
internal class GoalsText(private val view: FieldView) : (CharSequence) -> Unit {

	override fun invoke(goals: CharSequence) {
		view.setText(goals)
	}
}
