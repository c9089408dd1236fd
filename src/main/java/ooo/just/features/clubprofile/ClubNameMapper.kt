/*
 * Maps a club profile view model to its name string, unchanged.
 */
package ooo.just.features.clubprofile

internal object ClubNameMapper : (ClubProfileView.ViewModel) -> String {

    override fun invoke(viewModel: ClubProfileView.ViewModel): String {
        return viewModel.name
    }
}
