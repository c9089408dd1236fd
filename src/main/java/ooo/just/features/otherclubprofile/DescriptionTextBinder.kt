/*
 * Writes each description text it receives straight into the wrapped FieldView through setText.
 */
package ooo.just.features.otherclubprofile

import ooo.just.common.platform.ui.FieldView

internal class DescriptionTextBinder(
    private val fieldView: FieldView
) : (CharSequence) -> Unit {

    override fun invoke(text: CharSequence) {
        fieldView.setText(text)
    }
}
