package ooo.just.features.edituserprofile

import ooo.just.common.R
import ooo.just.common.platform.ui.ChooserView
import ooo.just.domain.common.Gender
import ooo.just.features.edituserprofile.EditUserProfileView.ViewModel

/**
 * Reads the label from the view's context resources. Any gender other than Male, Female or Other
 * shows gender_not_specified.
 */
internal class GenderLabelSelector(private val view: ChooserView) : (ViewModel) -> String? {
    override fun invoke(viewModel: ViewModel): String? = view.context.getString(
        when (viewModel.gender) {
            Gender.Male -> R.string.gender_male
            Gender.Female -> R.string.gender_female
            Gender.Other -> R.string.gender_other
            else -> R.string.gender_not_specified
        }
    )
}
