package ooo.just.features.userprofile.profile

import ooo.just.common.platform.ui.FieldView

/**
 * Takes a non-null CharSequence, so a null address cannot reach the field.
 */
internal class AddressTextSetter(
    private val it: FieldView
) : (CharSequence) -> Unit {
    override fun invoke(newValue: CharSequence) {
        it.setText(newValue)
    }
}
