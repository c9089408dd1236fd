/*
 * Builds a label like "+ 3" from the view model's count of additional social networks.
 */
package ooo.just.features.otherclubprofile

import ooo.just.features.otherclubprofile.OtherClubProfileView.ViewModel

internal object AdditionalSocialNetworksLabel : Function1<ViewModel, String> {
    override fun invoke(viewModel: ViewModel) = "+ ${viewModel.additionalSocialNetworks}"
}
