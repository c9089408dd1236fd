/*
 * Pushes the given address text into the wrapped FieldView through its setText method.
 */
package ooo.just.features.clubprofile

import ooo.just.common.platform.ui.FieldView

internal class AddressFieldBinder(private val fieldView: FieldView) : (CharSequence) -> Unit {

    override fun invoke(text: CharSequence) {
        fieldView.setText(text)
    }
}
