package ooo.just.features.edituserprofile

import ooo.just.common.R
import ooo.just.common.platform.ui.ChooserView
import ooo.just.domain.common.Gender
import ooo.just.features.edituserprofile.EditUserProfileView.ViewModel

/**
 * Reads the label from the view's context resources. Any gender other than Male, Female or Other
 * shows not_specified.
 */
internal class GenderLabelSelector(private val view: ChooserView) : (ViewModel) -> String? {
    override fun invoke(viewModel: ViewModel): String? = view.context.getString(
        when (viewModel.gender) {
            Gender.Male -> R.string.male
            Gender.Female -> R.string.female
            Gender.Other -> R.string.other
            else -> R.string.not_specified
        }
    )
}
