/*
 * Maps a club profile view model to its address string, unchanged.
 */
package ooo.just.features.clubprofile

internal object AddressMapper : (ClubProfileView.ViewModel) -> String {

    override fun invoke(viewModel: ClubProfileView.ViewModel): String {
        return viewModel.address
    }
}
