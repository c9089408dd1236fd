package ooo.just.features.careerother

import ooo.just.common.platform.ui.FieldView

/**
 * Set career started at on view.
 */
internal class CareerStartedAtText(private val view: FieldView) : (CharSequence) -> Unit {

	/**
	 * Set career started at.
	 */
	override fun invoke(careerStartedAt: CharSequence) {
		// Replaces the whole field text; an empty sequence clears it.
		view.setText(careerStartedAt)
	}
}
