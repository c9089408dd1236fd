/*
 * Puts the given job status text into the wrapped field view, with no formatting.
 */
package ooo.just.features.careerother

import ooo.just.common.platform.ui.FieldView

/**
 * Set job status on view.
 */
internal class JobStatusText(private val view: FieldView) : (CharSequence) -> Unit {

	override fun invoke(status: CharSequence) {
		view.setText(status)
	}
}
