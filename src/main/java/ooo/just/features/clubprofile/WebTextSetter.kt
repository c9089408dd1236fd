/*
 * Hands a character sequence to the FieldView's setText, with no conversion or checks.
 */
package ooo.just.features.clubprofile

import ooo.just.common.platform.ui.FieldView

internal class WebTextSetter(
    private val view: FieldView
) : (CharSequence) -> Unit {
    override fun invoke(model: CharSequence) {
        view.setText(model)
    }
}
