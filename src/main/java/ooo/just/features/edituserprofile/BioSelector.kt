/*
 * Reads the nullable bio string from a ViewModel and returns it unchanged.
 */
package ooo.just.features.edituserprofile

import ooo.just.features.edituserprofile.EditUserProfileView.ViewModel

internal object BioSelector : (ViewModel) -> String? {
    override fun invoke(viewModel: ViewModel) = viewModel.bio
}
