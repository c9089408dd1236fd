/*
 * Hands the received email text to the wrapped FieldView through setText.
 */
package ooo.just.features.userprofile.profile

import ooo.just.common.platform.ui.FieldView

internal class EmailFieldSetter(private val target: FieldView) : (CharSequence) -> Unit {
    override fun invoke(emailText: CharSequence) {
        target.setText(emailText)
    }
}
