/*
 * Pushes the received phone text into the wrapped FieldView through setText.
 */
package ooo.just.features.userprofile.profile

import ooo.just.common.platform.ui.FieldView

internal class PhoneFieldSetter(private val target: FieldView) : (CharSequence) -> Unit {
    override fun invoke(phoneText: CharSequence) {
        target.setText(phoneText)
    }
}
