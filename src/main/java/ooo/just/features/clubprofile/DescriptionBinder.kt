/*
 * Sets the wrapped FieldView's text to each given character sequence.
 */
package ooo.just.features.clubprofile

import ooo.just.common.platform.ui.FieldView

class DescriptionBinder(private val view: FieldView) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) = view.setText(text)
}
