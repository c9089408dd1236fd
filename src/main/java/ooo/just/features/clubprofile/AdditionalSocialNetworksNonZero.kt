/*
 * Returns true only when the view model's additional social network count is above zero.
 */
package ooo.just.features.clubprofile

internal object AdditionalSocialNetworksNonZero : (ClubProfileView.ViewModel) -> Boolean {

    override fun invoke(viewModel: ClubProfileView.ViewModel): Boolean {
        return viewModel.additionalSocialNetworks > 0
    }

}
