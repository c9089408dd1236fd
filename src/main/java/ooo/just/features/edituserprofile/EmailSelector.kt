/*
 * Reads the nullable email string from a ViewModel and returns it unchanged.
 */
package ooo.just.features.edituserprofile

import ooo.just.features.edituserprofile.EditUserProfileView.ViewModel

internal object EmailSelector : (ViewModel) -> String? {
    override fun invoke(viewModel: ViewModel) = viewModel.email
}
