/*
 * Puts the given height text straight into the wrapped field view, with no formatting.
 */
package ooo.just.features.careerother

import ooo.just.common.platform.ui.FieldView

/**
 * Set height on view.
 */
internal class HeightText(private val view: FieldView) : (CharSequence) -> Unit {

	override fun invoke(height: CharSequence) {
		view.setText(height)
	}
}
