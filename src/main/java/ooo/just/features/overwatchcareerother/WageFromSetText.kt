/*
 * Writes the given text into the wrapped FieldView by calling its setText method.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.common.platform.ui.FieldView

internal class WageFromSetText(private val view: FieldView) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) {
        view.setText(text)
    }
}
