/*
 * Pushes each alias value it receives into the wrapped FieldView through setText.
 */
package ooo.just.features.userprofile.profile

import ooo.just.common.platform.ui.FieldView

internal class AliasTextSetter(
    private val fieldView: FieldView
) : (CharSequence) -> Unit {
    override fun invoke(value: CharSequence) {
        fieldView.setText(value)
    }
}
