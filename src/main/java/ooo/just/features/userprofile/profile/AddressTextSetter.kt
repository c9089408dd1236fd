/*
 * Pushes each address value it receives into the wrapped FieldView through setText.
 */
package ooo.just.features.userprofile.profile

import ooo.just.common.platform.ui.FieldView

internal class AddressTextSetter(
    private val fieldView: FieldView
) : (CharSequence) -> Unit {
    override fun invoke(newValue: CharSequence) {
        fieldView.setText(newValue)
    }
}
