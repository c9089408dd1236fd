/*
 * Reads the view model's flag that says whether the add-social-network button should be visible.
 */
package ooo.just.features.clubprofile

internal object AddSocialNetworkVisible : (ClubProfileView.ViewModel) -> Boolean {

    override fun invoke(viewModel: ClubProfileView.ViewModel): Boolean {
        return viewModel.isAddSocialNetworkButtonVisible
    }
}
