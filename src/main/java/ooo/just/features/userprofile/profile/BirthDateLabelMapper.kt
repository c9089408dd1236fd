/*
 * Turns the model's ISO birth date into a captioned label, reformatted with the view's
 * dateOfBirthFormat; a null date gives an empty string.
 */
package ooo.just.features.userprofile.profile

import ooo.just.common.R
import ooo.just.common.platform.ui.FieldView

internal class BirthDateLabelMapper(
    private val view: FieldView,
    private val profileView: ProfileView
) : (ProfileView.ViewModel) -> String {
    override fun invoke(model: ProfileView.ViewModel): String {
        return model.birthDate?.let {
            // Because let is inline, this return leaves invoke itself with an empty label.
            val date = ProfileView.isoDateFormat.parse(it) ?: return ""
            "${view.context.getString(R.string.birthdate)}: ${profileView.dateOfBirthFormat?.format(date)}"
        } ?: ""
    }
}
