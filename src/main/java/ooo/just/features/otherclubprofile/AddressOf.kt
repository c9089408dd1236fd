/*
 * Reads the address straight from the view model, unchanged, for display.
 */
package ooo.just.features.otherclubprofile

import ooo.just.features.otherclubprofile.OtherClubProfileView.ViewModel

internal object AddressOf : Function1<ViewModel, String> {
    override fun invoke(viewModel: ViewModel) = viewModel.address
}
