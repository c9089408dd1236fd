/*
 * Forwards the gender text it receives to the wrapped FieldView via setText.
 */
package ooo.just.features.userprofile.profile

import ooo.just.common.platform.ui.FieldView

internal class GenderFieldSetter(private val target: FieldView) : (CharSequence) -> Unit {
    override fun invoke(genderText: CharSequence) {
        target.setText(genderText)
    }
}
