/*
 * Writes the given text into the supplied field view, for use as a one-argument callback.
 */
package ooo.just.features.valorantcareerother

import ooo.just.common.platform.ui.FieldView

internal class NicknameTextSetter(private val view: FieldView) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) {
        view.setText(text)
    }
}
