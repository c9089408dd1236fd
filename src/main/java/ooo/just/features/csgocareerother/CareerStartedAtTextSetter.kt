/*
 * Writes the given text straight into the wrapped field view.
 */
package ooo.just.features.csgocareerother

import ooo.just.common.platform.ui.FieldView

class CareerStartedAtTextSetter(private val field: FieldView) : (CharSequence) -> Unit {
    override fun invoke(value: CharSequence) = field.setText(value)
}
