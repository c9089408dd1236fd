/*
 * Passes each received character sequence unchanged to the wrapped field view's setText.
 */
package ooo.just.features.careerother

import ooo.just.common.platform.ui.FieldView

private class WeightSetText(private val fieldView: FieldView) : (CharSequence) -> Unit {
    override fun invoke(str: CharSequence) {
        fieldView.setText(str)
    }
}
