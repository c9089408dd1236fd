/*
 * Passes each text it receives to the wrapped FieldView's setText, so it can serve as a text
 * consumer.
 */
package ooo.just.features.otherclubprofile

import ooo.just.common.platform.ui.FieldView

internal class FieldViewTextSetter(private val fieldView: FieldView) : Function1<CharSequence, Unit> {
    override fun invoke(text: CharSequence) {
        fieldView.setText(text)
    }
}
