/*
 * Passes the birth date text it receives straight to the wrapped FieldView's setText.
 */
package ooo.just.features.userprofile.profile

import ooo.just.common.platform.ui.FieldView

internal class BirthDateFieldSetter(private val target: FieldView) : (CharSequence) -> Unit {
    override fun invoke(birthDate: CharSequence) {
        target.setText(birthDate)
    }
}
