/*
 * Writes the given text into the wrapped field view through its setText call.
 */
package ooo.just.features.lolcareerother

import ooo.just.common.platform.ui.FieldView

internal class NicknameTextSetter(
    private val view: FieldView
) : (CharSequence) -> Unit {

    override fun invoke(text: CharSequence) {
        view.setText(text)
    }
}
