/*
 * Writes the given text into the wrapped field view, acting as a plain one-argument function.
 */
package ooo.just.features.basketballcareerother

import ooo.just.common.platform.ui.FieldView

class MatchesPlayedFieldSetter(private val view: FieldView) :
    (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) {
        view.setText(text)
    }
}
