/*
 * Pushes each given character sequence into the wrapped FieldView through setText.
 */
package ooo.just.features.clubprofile

import ooo.just.common.platform.ui.FieldView

class AliasTextBinder(private val view: FieldView) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) = view.setText(text)
}
