/*
 * Maps a club profile view model to its candidates count string, unchanged.
 */
package ooo.just.features.clubprofile

internal object CandidatesCountMapper : (ClubProfileView.ViewModel) -> String {

    override fun invoke(viewModel: ClubProfileView.ViewModel): String {
        return viewModel.candidatesCount
    }
}
