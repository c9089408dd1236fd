/*
 * True only when the additional social network count is above zero; zero or negative counts give
 * false.
 */
package ooo.just.features.otherclubprofile

import ooo.just.features.otherclubprofile.OtherClubProfileView.ViewModel

internal object HasAdditionalSocialNetworks : Function1<ViewModel, Boolean> {
    override fun invoke(viewModel: ViewModel) = viewModel.additionalSocialNetworks > 0
}
