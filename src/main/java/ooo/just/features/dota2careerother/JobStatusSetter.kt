/*
 * Writes the given job-status text into the wrapped field view as it is.
 */
package ooo.just.features.dota2careerother

import ooo.just.common.platform.ui.FieldView

class JobStatusSetter(
	private val fieldView: FieldView
) : (CharSequence) -> Unit {

	override fun invoke(text: CharSequence) {
		fieldView.setText(text)
	}

}
