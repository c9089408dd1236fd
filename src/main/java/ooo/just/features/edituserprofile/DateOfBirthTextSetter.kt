/*
 * Sets the given date-of-birth text on the held chooser view, with no parsing or formatting done
 * here.
 */
package ooo.just.features.edituserprofile

import ooo.just.common.platform.ui.ChooserView

private class DateOfBirthTextSetter(
    private val chooserView: ChooserView
) : (CharSequence) -> Unit {
    override fun invoke(dateOfBirth: CharSequence) =
        chooserView.setText(dateOfBirth)
}
