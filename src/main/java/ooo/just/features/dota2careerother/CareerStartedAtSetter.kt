/*
 * Writes the given career-start text into the wrapped field view as it is.
 */
package ooo.just.features.dota2careerother

import ooo.just.common.platform.ui.FieldView

class CareerStartedAtSetter(
	private val fieldView: FieldView
) : (CharSequence) -> Unit {

	override fun invoke(text: CharSequence) {
		fieldView.setText(text)
	}

}
