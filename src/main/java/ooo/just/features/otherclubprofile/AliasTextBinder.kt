/*
 * Pushes each alias string it receives straight into the wrapped FieldView by calling setText.
 */
package ooo.just.features.otherclubprofile

import ooo.just.common.platform.ui.FieldView

internal class AliasTextBinder(
    private val fieldView: FieldView
) : (CharSequence) -> Unit {

    override fun invoke(text: CharSequence) {
        fieldView.setText(text)
    }
}
