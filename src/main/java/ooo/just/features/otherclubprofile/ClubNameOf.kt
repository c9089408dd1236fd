/*
 * Returns the view model's name unchanged, for use as the club name text.
 */
package ooo.just.features.otherclubprofile

import ooo.just.features.otherclubprofile.OtherClubProfileView.ViewModel

internal object ClubNameOf : Function1<ViewModel, String> {
    override fun invoke(viewModel: ViewModel) = viewModel.name
}
